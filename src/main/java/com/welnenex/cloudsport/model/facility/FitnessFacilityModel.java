/*
 * Read-only record of one fitness area, with an id, name, address, equipment count, picture path
 * and coordinates, all held as strings.
 */
package com.welnenex.cloudsport.model.facility;

import java.io.Serializable;

/**
 * 健身点
 */
public class FitnessFacilityModel implements Serializable {

    private String hAreaId;
    private String areaName;
    private String areaAddress;
    /**
     * The count and the coordinates are text, so parse them before use and expect failures on null
     * or blank values.
     */
    private String equipCount;
    private String picPath;
    private String latitude;
    private String longitude;

    public String gethAreaId() {
        return hAreaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAreaAddress() {
        return areaAddress;
    }

    public String getEquipCount() {
        return equipCount;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
