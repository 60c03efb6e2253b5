/*
 * Holds a list of string maps under equipMapList, returned by the getter as the same reference and
 * null until set.
 */
package com.welnenex.cloudsport.model.my;

import java.util.List;
import java.util.Map;

/**
 * 【科学健身实体】
 *
 */
public class MyRepairMapList {
    private List<Map<String,String>> equipMapList;

    public List<Map<String, String>> getEquipMapList() {
        return equipMapList;
    }

    public void setEquipMapList(List<Map<String, String>> equipMapList) {
        this.equipMapList = equipMapList;
    }
}
