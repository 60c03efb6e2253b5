/*
 * Wraps a list of Sport objects in one holder, so a whole activity list can be passed or filled as
 * a single value.
 */
package com.welnenex.cloudsport.model.community;

import com.welnenex.cloudsport.model.sport.Sport;

import java.util.List;

public class CommunityActivitiesList {
	//俱乐部活动列表
	private List<Sport> clubActivityList;

	public List<Sport> getClubActivityList() {
		return clubActivityList;
	}
	public void setClubActivityList(List<Sport> clubActivityList) {
		this.clubActivityList = clubActivityList;
	}

	
}
