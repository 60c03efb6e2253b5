/*
 * Wraps one list of maps from string keys to string values behind a plain getter and setter; the
 * list stays null until the setter runs.
 */
package com.welnenex.cloudsport.model.trail;

import java.util.List;
import java.util.Map;

public class IntelligentTrailMapList {

	private List<Map<String, String>> trailMapList;

	public List<Map<String, String>> getTrailMapList() {
		return trailMapList;
	}

	public void setTrailMapList(List<Map<String, String>> trailMapList) {
		this.trailMapList = trailMapList;
	}


	
}
