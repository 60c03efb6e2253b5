/*
 * Forms a tree like MatchList, but for results: a place name, nested MatchResult children, and
 * Result entries that each carry a start date and a GroupResult list.
 */
package com.welnenex.cloudsport.model.newmatch;

import java.util.List;

public class MatchResult {

	public String thePlace;

	public List<MatchResult> competitionResultList;

	public List<Result> competitionResultBList;

	public void setCompetitionResultList(
			List<MatchResult> competitionResultList) {
		this.competitionResultList = competitionResultList;
	}

	public void setThePlace(String thePlace) {
		this.thePlace = thePlace;
	}

	public void setCompetitionResultBList(List<Result> competitionResultBList) {
		this.competitionResultBList = competitionResultBList;
	}

}
