/*
 * One day of sleep data: a date string, light and deep sleep as doubles, and bed and rise times as
 * ints.
 */
package com.mimetra.band.dto;

import java.io.Serializable;

/**
 * 一天的睡眠数据（小时）
 */
public class SleepData implements Serializable {

	/**
	 * Kept as the caller gives it; nothing here parses the date.
	 */
	private String date;
	// 浅睡
	private double sleep;
	// 深睡
	private double deepSleep;
	// 上床时间（秒）
	private int gotoBedTime;
	// 起床时间（秒）
	private int getupTime;

	public void setDate(String date) {
		this.date = date;
	}

	public void setSleep(double sleep) {
		this.sleep = sleep;
	}

	public void setDeepSleep(double deepSleep) {
		this.deepSleep = deepSleep;
	}

	public void setGotoBedTime(int gotoBedTime) {
		this.gotoBedTime = gotoBedTime;
	}

	public void setGetupTime(int getupTime) {
		this.getupTime = getupTime;
	}

}
