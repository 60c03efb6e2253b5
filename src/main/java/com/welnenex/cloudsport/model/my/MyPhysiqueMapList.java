/*
 * Carries a list of string-to-string maps as one value; the class fixes no keys, so each map's
 * contents depend on whoever fills it.
 */
package com.welnenex.cloudsport.model.my;

import java.util.List;
import java.util.Map;

/**
 * 【我的体测实体】
 *
 */
public class MyPhysiqueMapList {
    private List<Map<String,String>> physiqueMap;

    public List<Map<String, String>> getPhysiqueMap() {
        return physiqueMap;
    }

    public void setPhysiqueMap(List<Map<String, String>> physiqueMap) {
        this.physiqueMap = physiqueMap;
    }
}
