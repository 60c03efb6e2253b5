/*
 * Serializable record of one GPS workout: owning user, start time, state, step count, duration,
 * distance in metres, an upload flag where 0 means not yet uploaded, a time string and a calorie
 * value. Every field has a plain getter and setter with no validation or conversion.
 */
package com.obdeno.meetwalk.db;

import java.io.Serializable;

/**
 * GPS运动记录，对应 GPSRunInfo 表
 */
public class GPSRunModule implements Serializable {

	private String _user_id;
	// 开始时间
	private String start_time;
	// 运动状态
	private int state;
	// 步数
	private int step;
	// 时长
	private int duration;
	// 距离（米）
	private int distance;
	// 0 未上传
	private int sync_to_server;
	private String currenttime;
	/**
	 * Kept as a string unlike the other numeric fields, so callers must parse it before doing
	 * arithmetic.
	 */
	private String calorie;

	public String get_user_id() {
		return _user_id;
	}

	public void set_user_id(String _user_id) {
		this._user_id = _user_id;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getSync_to_server() {
		return sync_to_server;
	}

	public void setSync_to_server(int sync_to_server) {
		this.sync_to_server = sync_to_server;
	}

	public String getCurrenttime() {
		return currenttime;
	}

	public void setCurrenttime(String currenttime) {
		this.currenttime = currenttime;
	}

	public String getCalorie() {
		return calorie;
	}

	public void setCalorie(String calorie) {
		this.calorie = calorie;
	}

}
