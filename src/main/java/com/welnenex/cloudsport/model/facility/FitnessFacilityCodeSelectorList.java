/*
 * Read-only record of one piece of fitness equipment, giving its code, its name and the name of
 * the area that holds it.
 */
package com.welnenex.cloudsport.model.facility;

import java.io.Serializable;

/**
 * 健身器材编号
 */
public class FitnessFacilityCodeSelectorList implements Serializable {

    private String equipCode;
    private String equipName;
    private String areaName;

    public String getEquipCode() {
        return equipCode;
    }

    public String getEquipName() {
        return equipName;
    }

    public String getAreaName() {
        return areaName;
    }
}
