/*
 * Data for the home-screen ring. The goal and current steps are ints, and calories and kilometres
 * are strings ready for display.
 */
package com.mimetra.rtring_c.logic.model;

import java.io.Serializable;

/**
 * 首页圆环的数据
 */
public class CircleStepModel implements Serializable {

	// 目标步数
	private int currentgoal;
	/**
	 * No progress ratio is computed here, and a goal of 0 is stored as it is.
	 */
	private int currentStep;
	/**
	 * Calories and distance are held as preformatted text rather than numbers.
	 */
	private String calories;
	private String currentKm;

	public int getCurrentgoal() {
		return currentgoal;
	}

	public void setCurrentgoal(int currentgoal) {
		this.currentgoal = currentgoal;
	}

	public int getCurrentStep() {
		return currentStep;
	}

	public void setCurrentStep(int currentStep) {
		this.currentStep = currentStep;
	}

	public String getCalories() {
		return calories;
	}

	public void setCalories(String calories) {
		this.calories = calories;
	}

	public String getCurrentKm() {
		return currentKm;
	}

	public void setCurrentKm(String currentKm) {
		this.currentKm = currentKm;
	}

}
