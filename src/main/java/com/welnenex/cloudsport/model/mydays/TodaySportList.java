/*
 * Pairs two lists returned together: the individual sport items and the broad sport categories.
 * Each list stays null until its setter runs.
 */
package com.welnenex.cloudsport.model.mydays;

import java.util.List;

public class TodaySportList {
	public List<FancySport> mySportList;//单项运动list
	public List<BigSport> bigSportList;//大类 分类

	public void setMySportList(List<FancySport> mySportList) {
		this.mySportList = mySportList;
	}

	public void setBigSportList(List<BigSport> bigSportList) {
		this.bigSportList = bigSportList;
	}
}
