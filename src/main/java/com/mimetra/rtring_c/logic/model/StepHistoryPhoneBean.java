/*
 * One day of phone step history. Walking and running are kept separately, each with steps,
 * kilocalories and mileage as strings, and every field has a getter and a setter.
 */
package com.mimetra.rtring_c.logic.model;

import java.io.Serializable;

/**
 * 一天的手机计步历史
 */
public class StepHistoryPhoneBean implements Serializable {

	/**
	 * The day is kept as text and is not parsed here.
	 */
	private String datetime;
	/**
	 * Walk and run figures are not added together anywhere in this class; a daily total has to be
	 * summed by the caller after parsing.
	 */
	private String walk_steps;
	private String walk_kcal;
	private String walk_mileage;
	/**
	 * The run fields mirror the walk fields one for one.
	 */
	private String run_steps;
	private String run_kcal;
	private String run_mileage;

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getWalk_steps() {
		return walk_steps;
	}

	public void setWalk_steps(String walk_steps) {
		this.walk_steps = walk_steps;
	}

	public String getWalk_kcal() {
		return walk_kcal;
	}

	public void setWalk_kcal(String walk_kcal) {
		this.walk_kcal = walk_kcal;
	}

	public String getWalk_mileage() {
		return walk_mileage;
	}

	public void setWalk_mileage(String walk_mileage) {
		this.walk_mileage = walk_mileage;
	}

	public String getRun_steps() {
		return run_steps;
	}

	public void setRun_steps(String run_steps) {
		this.run_steps = run_steps;
	}

	public String getRun_kcal() {
		return run_kcal;
	}

	public void setRun_kcal(String run_kcal) {
		this.run_kcal = run_kcal;
	}

	public String getRun_mileage() {
		return run_mileage;
	}

	public void setRun_mileage(String run_mileage) {
		this.run_mileage = run_mileage;
	}

}
