/*
 * Serializable description of one phone step session with an integer id and start time, end time,
 * step count and sport type as strings, where type 1 means walking. The end time can be set but
 * not read back here.
 */
package com.obdeno.meetwalk.db;

import java.io.Serializable;

/**
 * 手机计步的一段运动（stepinfo 表）
 */
public class PhoneData implements Serializable {

	private int id;
	private String startTime;
	private String endTime;
	private String steps;
	// 1 步行
	private String sportType;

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

	public String getSteps() {
		return steps;
	}

	public void setSteps(String steps) {
		this.steps = steps;
	}

	public String getSportType() {
		return sportType;
	}

	public void setSportType(String sportType) {
		this.sportType = sportType;
	}

}
