/*
 * Wraps a list of physique records, each a String-to-String map, as a BaseModel subclass with a
 * single getter and setter pair.
 */
package com.welnenex.cloudsport.model.physique;

import com.welnenex.cloudsport.model.base.BaseModel;

import java.util.List;
import java.util.Map;

public class ConstitutionMonitoring_List extends BaseModel{
    private List<Map<String,String>> phyMapList;
    public List<Map<String, String>> getPhyMapList() {
        return phyMapList;
    }

    public void setPhyMapList(List<Map<String, String>> phyMapList) {
        this.phyMapList = phyMapList;
    }
}
