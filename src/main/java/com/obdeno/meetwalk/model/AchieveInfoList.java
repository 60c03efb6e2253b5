/*
 * Wraps one string-to-string map; the setter stores the caller's map reference, and the getter
 * returns null until it runs.
 */
package com.obdeno.meetwalk.model;

import java.util.Map;

public class AchieveInfoList {
	private Map<String, String> achieveInfo;

	public Map<String, String> getAchieveInfo() {
		return achieveInfo;
	}

	public void setAchieveInfo(Map<String, String> achieveInfo) {
		this.achieveInfo = achieveInfo;
	}
}
