/*
 * Pairs a club name with its participant count as strings; StepRankingServiceReturn keeps a list
 * of these as club_per.
 */
package com.mimetra.rtring_c.logic.model;

import java.io.Serializable;

/**
 * 俱乐部参与人数
 */
public class ClubPer implements Serializable {

	private String clubName;
	/**
	 * The count is a string, so callers parse it to do arithmetic.
	 */
	private String numPer;

	public String getClubName() {
		return clubName;
	}

	public void setClubName(String clubName) {
		this.clubName = clubName;
	}

	public String getNumPer() {
		return numPer;
	}

	public void setNumPer(String numPer) {
		this.numPer = numPer;
	}

}
