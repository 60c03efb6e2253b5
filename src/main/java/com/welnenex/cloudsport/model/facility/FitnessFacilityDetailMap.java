/*
 * Detail of one fitness area held as loose string maps: one map for the area itself, plus a list
 * with one map per equipment entry.
 */
package com.welnenex.cloudsport.model.facility;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 健身点详情
 */
public class FitnessFacilityDetailMap implements Serializable {

    private Map<String,String> healthMap;
    private List<Map<String,String>> equipMapList;

    public Map<String,String> getHealthMap() {
        return healthMap;
    }

    public List<Map<String,String>> getEquipMapList() {
        return equipMapList;
    }
}
