/*
 * Pairs a start-date string with its GroupResult entries; MatchResult holds lists of these.
 */
package com.welnenex.cloudsport.model.newmatch;

import java.util.List;

public class Result {

	public String startDate;

	public List<GroupResult> resultList;

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setResultList(List<GroupResult> resultList) {
		this.resultList = resultList;
	}

}
