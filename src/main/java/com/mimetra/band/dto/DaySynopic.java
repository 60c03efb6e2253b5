/*
 * One day's sport and sleep summary, with every value kept as a string exactly as set. The class
 * has setters only, and toString is the one place that reads the fields back.
 */
package com.mimetra.band.dto;

import java.io.Serializable;

/**
 * 一天的运动汇总
 */
public class DaySynopic implements Serializable {

	private String data_date;
	/**
	 * A second date field; toString does not print it.
	 */
	private String data_date2;
	private String run_duration;
	private String run_step;
	private String run_distance;
	/**
	 * The work_ fields are printed under the label "walk" in toString.
	 */
	private String work_duration;
	private String work_step;
	private String work_distance;
	/**
	 * Sleep values are printed without a unit.
	 */
	private String sleepMinute;
	private String deepSleepMiute;

	public void setData_date(String data_date) {
		this.data_date = data_date;
	}

	public void setData_date2(String data_date2) {
		this.data_date2 = data_date2;
	}

	public void setRun_duration(String run_duration) {
		this.run_duration = run_duration;
	}

	public void setRun_step(String run_step) {
		this.run_step = run_step;
	}

	public void setRun_distance(String run_distance) {
		this.run_distance = run_distance;
	}

	public void setWork_duration(String work_duration) {
		this.work_duration = work_duration;
	}

	public void setWork_step(String work_step) {
		this.work_step = work_step;
	}

	public void setWork_distance(String work_distance) {
		this.work_distance = work_distance;
	}

	public void setSleepMinute(String sleepMinute) {
		this.sleepMinute = sleepMinute;
	}

	public void setDeepSleepMiute(String deepSleepMiute) {
		this.deepSleepMiute = deepSleepMiute;
	}

	@Override
	public String toString() {
		// Example: run_step "120", run_distance "90" and run_duration "60" give
		// "run=120步/90米/60秒"; an unset field prints as "null".
		return "DaySynopic[" + data_date + " run=" + run_step + "步/" + run_distance + "米/" + run_duration
				+ "秒 walk=" + work_step + "步/" + work_distance + "米/" + work_duration + "秒 sleep=" + sleepMinute
				+ " deep=" + deepSleepMiute + "]";
	}
}
