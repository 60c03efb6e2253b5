/*
 * Holds one list of string-to-string maps, returned by reference from the getter and null until
 * the setter runs.
 */
package com.obdeno.meetwalk.model;

import java.util.List;
import java.util.Map;

public class ShoesEntityList {
	private List<Map<String, String>> showesList;
	
	public List<Map<String, String>> getShowesList() {
		return showesList;
	}

	public void setShowesList(List<Map<String, String>> showesList) {
		this.showesList = showesList;
	}
}
