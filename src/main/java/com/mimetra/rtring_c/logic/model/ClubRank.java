/*
 * One club in the ranking: id, name, image link, join flag, mileage, steps and rank. All of these
 * are strings with getters only.
 */
package com.mimetra.rtring_c.logic.model;

import java.io.Serializable;

/**
 * 俱乐部排行
 */
public class ClubRank implements Serializable {

	private String clubId;
	private String clubName;
	private String clubUrl;
	// 0 未加入
	private String ifJoin;
	/**
	 * Mileage, steps and rank are text, so comparing them as strings does not follow numeric
	 * order.
	 */
	private String mileage;
	private String steps;
	/**
	 * The rank comes as a string and is not derived from mileage or steps here.
	 */
	private String ranking;

	public String getClubId() {
		return clubId;
	}

	public String getClubName() {
		return clubName;
	}

	public String getClubUrl() {
		return clubUrl;
	}

	public String getIfJoin() {
		return ifJoin;
	}

	public String getMileage() {
		return mileage;
	}

	public String getSteps() {
		return steps;
	}

	public String getRanking() {
		return ranking;
	}

}
