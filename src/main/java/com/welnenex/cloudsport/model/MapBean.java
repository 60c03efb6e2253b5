/*
 * Mutable holder for a place picked on a map: the administrative divisions, a building name and
 * the coordinates, all stored as strings behind plain getters and setters.
 */
package com.welnenex.cloudsport.model;

import java.io.Serializable;

/**
 * 地图选点的位置信息
 */
public class MapBean implements Serializable {

    private String province;
    private String city;
    private String district;
    private String building;
    /**
     * Latitude and longitude are kept as text, so callers must parse them, for example with
     * Double.parseDouble, before any arithmetic; a null or non-numeric value will throw at that
     * step.
     */
    private String latitude;
    private String longitude;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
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
