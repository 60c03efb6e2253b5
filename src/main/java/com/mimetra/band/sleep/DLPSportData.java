/*
 * One stretch of activity with integer state, begin, duration, steps and distance, plus getEnd for
 * the end time. The fields are public as well as having accessors, so they can be changed without
 * the setters.
 */
package com.mimetra.band.sleep;

import java.io.Serializable;

/**
 * 睡眠分析用的一段运动数据，begin 为开始时间（秒），duration 为时长（秒）
 */
public class DLPSportData implements Serializable {

	public int state;
	public int begin;
	public int duration;
	public int steps;
	public int distance;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getBegin() {
		return begin;
	}

	public void setBegin(int begin) {
		this.begin = begin;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getSteps() {
		return steps;
	}

	public void setSteps(int steps) {
		this.steps = steps;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	/** 结束时间（秒） */
	public int getEnd() {
		// Example: begin 3600 and duration 600 give 4200. The int sum wraps around if begin plus
		// duration passes Integer.MAX_VALUE.
		return begin + duration;
	}

	@Override
	public String toString() {
		// Prints the raw integers, with no unit conversion.
		return "DLPSportData[state=" + state + " begin=" + begin + " duration=" + duration + " steps=" + steps
				+ " distance=" + distance + "]";
	}
}
