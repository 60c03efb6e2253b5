/*
 * Holds one row of a physique testing point list: name, ID, image path, distance and a point
 * label. All are Strings set and read through plain accessors with no checks.
 */
package com.welnenex.cloudsport.model.physique;

import com.welnenex.cloudsport.model.base.BaseModel;

public class ConstitutionMonitoringList extends BaseModel {
    private String physiName;// 体质名称
    private String physiId; /** 体质ID */
    private String picPath; //缩略图
    /**
     * Distance is text, so ordering rows with String.compareTo goes character by character and
     * puts "10" before "9". Numeric order needs parsing first.
     */
    private String byDistance;//  距离
    private String pointAddress;   // 机构标签

    public String getPhysiId() {
        return physiId;
    }

    public void setPhysiId(String physiId) {
        this.physiId = physiId;
    }

    public String getPhysiName() {
        return physiName;
    }

    public void setPhysiName(String physiName) {
        this.physiName = physiName;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getByDistance() {
        return byDistance;
    }

    public void setByDistance(String byDistance) {
        this.byDistance = byDistance;
    }

    public String getPointAddress() {
        return pointAddress;
    }

    public void setPointAddress(String pointAddress) {
        this.pointAddress = pointAddress;
    }
}
