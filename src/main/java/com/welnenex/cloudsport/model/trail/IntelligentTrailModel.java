/*
 * Holds five string fields, each with a plain getter and setter and no other logic, so every value
 * stays exactly the text that was set.
 */
package com.welnenex.cloudsport.model.trail;

public class IntelligentTrailModel{

	private String areaAddress;
	/**
	 * The count is kept as a String, not a number, so callers must parse it and handle null or
	 * non-numeric text before doing any arithmetic.
	 */
	private String personCount;
	private String picPath;
	private String pointName;
	private String trailId;
	
	public String getAreaAddress() {
		return areaAddress;
	}
	public void setAreaAddress(String areaAddress) {
		this.areaAddress = areaAddress;
	}
	public String getPersonCount() {
		return personCount;
	}
	public void setPersonCount(String personCount) {
		this.personCount = personCount;
	}
	public String getPicPath() {
		return picPath;
	}
	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
	public String getPointName() {
		return pointName;
	}
	public void setPointName(String pointName) {
		this.pointName = pointName;
	}
	public String getTrailId() {
		return trailId;
	}
	public void setTrailId(String trailId) {
		this.trailId = trailId;
	}
}
