/*
 * Holds step count, mileage and sport duration as public Strings plus one string map, all written
 * by setters and read straight from the fields.
 */
package com.welnenex.cloudsport.model.main;

import java.util.Map;

public class NewMainStep {
	/**
	 * No setter checks these values, so they may be null or non-numeric.
	 */
	public String steps;
	public String mileAge;
	public String sportDuration;
	public Map<String, String> returnMap;
	public void setReturnMap(Map<String, String> returnMap) {
		this.returnMap = returnMap;
	}
	
	public void setMileAge(String mileAge) {
		this.mileAge = mileAge;
	}
	
	public void setSteps(String steps) {
		this.steps = steps;
	}
	
	public void setSportDuration(String sportDuration) {
		this.sportDuration = sportDuration;
	}
	
	
	
}
