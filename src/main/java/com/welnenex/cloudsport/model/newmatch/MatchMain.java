/*
 * Pairs a list of MainMatch items with a list of MainFocus items; both start null and their
 * setters only assign.
 */
package com.welnenex.cloudsport.model.newmatch;

import java.util.List;

public class MatchMain {

	public List<MainMatch> competitionTypeList;

	public List<MainFocus> advertList;

	public void setCompetitionTypeList(List<MainMatch> competitionTypeList) {
		this.competitionTypeList = competitionTypeList;
	}

	public void setAdvertList(List<MainFocus> advertList) {
		this.advertList = advertList;
	}

}
