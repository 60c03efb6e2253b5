/*
 * One band sport record with every field as a string. Some fields have only setters, and step,
 * duration, distance, state, start time and local date also have getters.
 */
package com.mimetra.band.dto;

import java.io.Serializable;

/**
 * 手环运动记录（user_device_record 表的一行），都以字符串保存
 */
public class SportRecord implements Serializable {

	/**
	 * The three ids can be set but not read back through this class.
	 */
	private String record_id;
	private String user_id;
	private String device_id;
	/**
	 * The start time is kept as text; nothing here parses it.
	 */
	private String start_time;
	private String is_sleep;
	/**
	 * State stays a string; no value is interpreted here.
	 */
	private String state;
	private String day_index;
	/**
	 * Step, duration and distance are strings, so callers have to parse them before adding or
	 * comparing.
	 */
	private String step;
	private String duration;
	private String distance;
	// 按客户端时区换算后的本地日期
	private String localDate;

	public void setRecord_id(String record_id) {
		this.record_id = record_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setIs_sleep(String is_sleep) {
		this.is_sleep = is_sleep;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setDay_index(String day_index) {
		this.day_index = day_index;
	}

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getLocalDate() {
		return localDate;
	}

	public void setLocalDate(String localDate) {
		this.localDate = localDate;
	}

}
