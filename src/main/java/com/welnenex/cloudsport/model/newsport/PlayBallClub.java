/*
 * Holds one club summary with an id, a name, a picture path and clubNum, all strings set without
 * checks.
 */
package com.welnenex.cloudsport.model.newsport;

public class PlayBallClub {

	public String clubId;

	public String bigPicPath;

	public String clubName;

	/**
	 * A count kept as text; parse it before comparing numerically.
	 */
	public String clubNum;

	public void setClubId(String clubId) {
		this.clubId = clubId;
	}

	public void setBigPicPath(String bigPicPath) {
		this.bigPicPath = bigPicPath;
	}

	public void setClubName(String clubName) {
		this.clubName = clubName;
	}

	public void setClubNum(String clubNum) {
		this.clubNum = clubNum;
	}

}
