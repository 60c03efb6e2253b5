/*
 * Holds one past competition record as plain strings, plus a nested list of string maps for
 * further history rows. Every field is public and each setter only assigns, so callers may read or
 * write fields directly and no value is checked or converted.
 */
package com.welnenex.cloudsport.model.newmatch;

import java.util.List;
import java.util.Map;

public class MatchHistory {

	public String competDate;

	public String result;

	public String winScore;

	public String failureContinId;

	public String failureName;

	public String failureScore;

	public String ctypeName;

	/**
	 * Each map is one row keyed by strings; the list stays null until set, and the setter keeps
	 * the caller's reference.
	 */
	public List<Map<String, String>> competitionHistory;

	public void setCompetitionHistory(
			List<Map<String, String>> competitionHistory) {
		this.competitionHistory = competitionHistory;
	}

	public void setWinScore(String winScore) {
		this.winScore = winScore;
	}

	public void setFailureContinId(String failureContinId) {
		this.failureContinId = failureContinId;
	}

	public void setFailureName(String failureName) {
		this.failureName = failureName;
	}

	public void setFailureScore(String failureScore) {
		this.failureScore = failureScore;
	}

	public void setCtypeName(String ctypeName) {
		this.ctypeName = ctypeName;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setCompetDate(String competDate) {
		this.competDate = competDate;
	}

}
