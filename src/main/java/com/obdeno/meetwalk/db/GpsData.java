/*
 * Serializable description of one GPS workout with an integer id and start time, end time, sport
 * type and mileage in metres held as strings. The end time has only a setter, so it can be written
 * but not read back through this class.
 */
package com.obdeno.meetwalk.db;

import java.io.Serializable;

/**
 * 待上传的一次GPS运动（GPSRunInfo 表）
 */
public class GpsData implements Serializable {

	private int id;
	private String startTime;
	private String endTime;
	// 运动类型（state）
	private String sportType;
	// 里程（米）
	private String mileage;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getSportType() {
		return sportType;
	}

	public void setSportType(String sportType) {
		this.sportType = sportType;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

}
