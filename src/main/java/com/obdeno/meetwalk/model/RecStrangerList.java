/*
 * Serializable wrapper around one list of string-to-string maps; the getter returns the stored
 * reference, or null before any set.
 */
package com.obdeno.meetwalk.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RecStrangerList implements Serializable {

	private List<Map<String, String>> recStrangerList;

	public List<Map<String, String>> getRecStrangerList() {
		return recStrangerList;
	}

	public void setRecStrangerList(List<Map<String, String>> recStrangerList) {
		this.recStrangerList = recStrangerList;
	}
	
}
