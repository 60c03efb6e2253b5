/*
 * Forms a tree in which each level carries a place name, child MatchList entries and MatchEntity
 * reminders; each field stays null until its setter runs.
 */
package com.welnenex.cloudsport.model.newmatch;

import java.util.List;

public class MatchList {

	public String thePlace;

	/**
	 * This list holds the same type as the class, so levels can nest to any depth.
	 */
	public List<MatchList> competitionList;

	public List<MatchEntity> competitionRemindList;

	public void setCompetitionList(List<MatchList> competitionList) {
		this.competitionList = competitionList;
	}

	public void setThePlace(String thePlace) {
		this.thePlace = thePlace;
	}

	public void setCompetitionRemindList(
			List<MatchEntity> competitionRemindList) {
		this.competitionRemindList = competitionRemindList;
	}

}
