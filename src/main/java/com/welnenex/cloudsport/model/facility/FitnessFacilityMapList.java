/*
 * Wraps one list whose entries are string-to-string maps behind a getter and setter.
 */
package com.welnenex.cloudsport.model.facility;

import com.welnenex.cloudsport.model.base.BaseModel;

import java.util.List;
import java.util.Map;

public class FitnessFacilityMapList extends BaseModel{

	private List<Map<String, String>> healthMapList;

	public List<Map<String, String>> getHealthMapList() {
		return healthMapList;
	}

	/**
	 * Stores the given list reference; null is accepted and the getter returns it unchanged.
	 */
	public void setHealthMapList(List<Map<String, String>> healthMapList) {
		this.healthMapList = healthMapList;
	}


}
