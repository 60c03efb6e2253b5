/*
 * A list of daily step-history entries together with a display date and stored totals for walking
 * and running steps and kilocalories. There are no mileage totals.
 */
package com.mimetra.rtring_c.logic.model;

import java.io.Serializable;
import java.util.List;

/**
 * 计步历史及其合计
 */
public class StepHistoryPhoneListBean implements Serializable {

	/**
	 * May be null until set; an empty list and null are different states here.
	 */
	private List<StepHistoryPhoneBean> list;
	private String showDate;
	/**
	 * The totals are stored values, not computed from list, so they stay the same if the list is
	 * replaced or changed.
	 */
	private String walk_steps;
	private String walk_kcal;
	private String run_steps;
	private String run_kcal;

	public List<StepHistoryPhoneBean> getList() {
		return list;
	}

	public void setList(List<StepHistoryPhoneBean> list) {
		this.list = list;
	}

	public String getShowDate() {
		return showDate;
	}

	public void setShowDate(String showDate) {
		this.showDate = showDate;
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

}
