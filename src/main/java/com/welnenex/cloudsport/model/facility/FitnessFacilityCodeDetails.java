/*
 * Pairs an equipment status string with a map of string keys to string values, each exposed
 * through a plain getter and setter.
 */
package com.welnenex.cloudsport.model.facility;

import com.welnenex.cloudsport.model.base.BaseModel;

import java.util.Map;

public class FitnessFacilityCodeDetails extends BaseModel {

    private String equipmentStatus;
	private Map<String,String> equipMap;

    public String getEquipmentStatus() {
        return equipmentStatus;
    }

    public void setEquipmentStatus(String equipmentStatus) {
        this.equipmentStatus = equipmentStatus;
    }

    public Map<String, String> getEquipMap() {
		return equipMap;
	}
	/**
	 * Keeps the caller's map instance, so later changes to that map show up through getEquipMap.
	 */
	public void setEquipMap(Map<String, String> equipMap) {
		this.equipMap = equipMap;
	}
	
	

}
