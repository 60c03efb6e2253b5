/*
 * Recursive history node: each instance carries date strings and a total mileage, a nested list of
 * further RankingHistory entries and a list of RunFris records. All fields are public, start null
 * and have setters only.
 */
package com.obdeno.meetwalk.model;

import java.util.List;

public class RankingHistory {
	public List<RankingHistory> historyList = null;
	public List<RunFris> runFrisList = null;
	public String totalMileage = null;
	public String showDate = null;
	public String runDate = null;

	public void setHistoryList(List<RankingHistory> historyList) {
		this.historyList = historyList;
	}

	public void setTotalMileage(String totalMileage) {
		this.totalMileage = totalMileage;
	}

	public void setShowDate(String showDate) {
		this.showDate = showDate;
	}

	public void setRunDate(String runDate) {
		this.runDate = runDate;
	}

	public void setRunFrisList(List<RunFris> runFrisList) {
		this.runFrisList = runFrisList;
	}
}
