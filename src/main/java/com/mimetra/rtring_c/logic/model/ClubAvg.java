/*
 * Pairs a club name with its average mileage as strings; StepRankingServiceReturn keeps a list of
 * these as club_avg.
 */
package com.mimetra.rtring_c.logic.model;

import java.io.Serializable;

/**
 * 俱乐部平均里程
 */
public class ClubAvg implements Serializable {

	private String clubName;
	/**
	 * Kept as text; it is not parsed here.
	 */
	private String mileage;

	public String getClubName() {
		return clubName;
	}

	public void setClubName(String clubName) {
		this.clubName = clubName;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

}
