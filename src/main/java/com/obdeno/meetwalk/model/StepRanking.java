/*
 * Recursive ranking entry holding a user id, nickname, two picture paths and a total mileage as
 * strings, plus runFriendsList of further StepRanking entries. All fields are public, start null
 * and have setters only.
 */
package com.obdeno.meetwalk.model;

import java.util.List;

public class StepRanking {
	
	public String runUserId = null;
	public String nickname = null;
	public String bigPicPath = null;
	public String smallPicPath = null;
	public String totalMileage = null;
	public List<StepRanking> runFriendsList = null;
	
	public void setRunFriendsList(List<StepRanking> runFriendsList) {
		this.runFriendsList = runFriendsList;
	}
	
	public void setRunUserId(String runUserId) {
		this.runUserId = runUserId;
	}
	
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	public void setBigPicPath(String bigPicPath) {
		this.bigPicPath = bigPicPath;
	}
	
	public void setSmallPicPath(String smallPicPath) {
		this.smallPicPath = smallPicPath;
	}
	
	public void setTotalMileage(String totalMileage) {
		this.totalMileage = totalMileage;
	}

	
}
