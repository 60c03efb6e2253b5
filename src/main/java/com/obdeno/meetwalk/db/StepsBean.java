/*
 * Write-only serializable record of a step count with user id, time string, and year, month, week
 * and hour integers. Only setters exist, so nothing in this class reads the values back.
 */
package com.obdeno.meetwalk.db;

import java.io.Serializable;

/**
 * stepinfo 表中的一条计步记录
 */
public class StepsBean implements Serializable {

	private String userid;
	private String currenttime;
	private int steps;
	private int year;
	private int month;
	private int week;
	private int hour;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setCurrenttime(String currenttime) {
		this.currenttime = currenttime;
	}

	public void setSteps(int steps) {
		this.steps = steps;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setWeek(int week) {
		this.week = week;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

}
