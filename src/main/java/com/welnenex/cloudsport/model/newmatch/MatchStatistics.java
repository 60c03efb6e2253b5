/*
 * Carries two parallel sets of counts and win percentages, the curr* fields and the all* fields,
 * all as strings. Any arithmetic, such as checking that win plus lose equals the sum, needs the
 * caller to parse them first. competitionCounting nests further objects of the same shape.
 */
package com.welnenex.cloudsport.model.newmatch;

import java.util.List;

public class MatchStatistics {

	public String ctypeName;

	/**
	 * Stored as text exactly as set; this class neither computes the percentage from the sums nor
	 * checks it against them.
	 */
	public String currCompWinPercent;

	public String currCompSum;

	public String currCompWinSum;

	public String currCompLoseSum;

	public String allCompWinPercent;

	public String allCompSum;

	public String allCompWinSum;

	public String allCompLoseSum;

	/**
	 * The list holds the same type as the class, so one object can hold rows of the same shape; it
	 * is null until set.
	 */
	public List<MatchStatistics> competitionCounting;

	public void setCompetitionCounting(
			List<MatchStatistics> competitionCounting) {
		this.competitionCounting = competitionCounting;
	}

	public void setCtypeName(String ctypeName) {
		this.ctypeName = ctypeName;
	}

	public void setCurrCompWinPercent(String currCompWinPercent) {
		this.currCompWinPercent = currCompWinPercent;
	}

	public void setCurrCompSum(String currCompSum) {
		this.currCompSum = currCompSum;
	}

	public void setCurrCompWinSum(String currCompWinSum) {
		this.currCompWinSum = currCompWinSum;
	}

	public void setCurrCompLoseSum(String currCompLoseSum) {
		this.currCompLoseSum = currCompLoseSum;
	}

	public void setAllCompWinPercent(String allCompWinPercent) {
		this.allCompWinPercent = allCompWinPercent;
	}

	public void setAllCompSum(String allCompSum) {
		this.allCompSum = allCompSum;
	}

	public void setAllCompWinSum(String allCompWinSum) {
		this.allCompWinSum = allCompWinSum;
	}

	public void setAllCompLoseSum(String allCompLoseSum) {
		this.allCompLoseSum = allCompLoseSum;
	}

}
