/*
 * Groups a testing point's detail as loose maps rather than typed fields: one map for the physique
 * record, a list of maps for its test items, and a reservation status string.
 */
package com.welnenex.cloudsport.model.physique;

import com.welnenex.cloudsport.model.base.BaseModel;

import java.util.List;
import java.util.Map;

public class ConstitutionMonitoring_Detail extends BaseModel {
    private Map<String,String> physiqueMap;  //  体质
    private List<Map<String,String>> itemMapList;  //  检测项目
    private String resvStatus; // 预约状态 ，null表示没预约

    /**
     * The getters hand back the stored map and list themselves, so a caller that edits them
     * changes this object too.
     */
    public Map<String, String> getPhysiqueMap() {
        return physiqueMap;
    }

    public void setPhysiqueMap(Map<String, String> physiqueMap) {
        this.physiqueMap = physiqueMap;
    }

    public List<Map<String, String>> getItemMapList() {
        return itemMapList;
    }

    public void setItemMapList(List<Map<String, String>> itemMapList) {
        this.itemMapList = itemMapList;
    }

    public String getResvStatus() {
        return resvStatus;
    }

    public void setResvStatus(String resvStatus) {
        this.resvStatus = resvStatus;
    }
}
