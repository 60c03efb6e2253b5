package com.welnenex.cloudsport.model.facility;

import java.io.Serializable;

/**
 * 健身点
 */
public class FitnessFacilityModel implements Serializable {

    private String hAreaId;
    private String areaName;
    private String areaAddress;
    private String equipCount;
    private String picPath;
    private String latitude;
    private String longitude;

    public String gethAreaId() {
        return hAreaId;
    }

    public void sethAreaId(String hAreaId) {
        this.hAreaId = hAreaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaAddress() {
        return areaAddress;
    }

    public void setAreaAddress(String areaAddress) {
        this.areaAddress = areaAddress;
    }

    public String getEquipCount() {
        return equipCount;
    }

    public void setEquipCount(String equipCount) {
        this.equipCount = equipCount;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
