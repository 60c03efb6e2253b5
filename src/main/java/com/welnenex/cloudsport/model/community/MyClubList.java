/*
 * Holds a list of ClubInfo objects as one value; the setter keeps the given list itself, so later
 * changes to that list show here.
 */
package com.welnenex.cloudsport.model.community;

import com.welnenex.cloudsport.model.club.ClubInfo;

import java.util.List;

public class MyClubList {
	//我加入的俱乐部列表实体
	private List<ClubInfo> clubEntityList;

	public List<ClubInfo> getClubEntityList() {
		return clubEntityList;
	}

	public void setClubEntityList(List<ClubInfo> clubEntityList) {
		this.clubEntityList = clubEntityList;
	}
	
}
