/*
 * Carries a list of CzCompetition entries. The getter returns the same list reference the setter
 * received, or null until it is set.
 */
package com.welnenex.cloudsport.model.match;

import java.util.List;

public class CzCompetitionList {
	
	private List<CzCompetition> competitionList;

	public List<CzCompetition> getCompetitionList() {
		return competitionList;
	}

	public void setCompetitionList(List<CzCompetition> competitionList) {
		this.competitionList = competitionList;
	}

}
