/*
 * Wraps a list of CZMatchHots. The getter returns the very list the setter stored, or null if none
 * was set.
 */
package com.welnenex.cloudsport.model.match;

import java.util.List;

public class CZMatchHotsList {
	
	private List<CZMatchHots> competitionPicList;

	public List<CZMatchHots> getCompetitionPicList() {
		return competitionPicList;
	}

	public void setCompetitionPicList(List<CZMatchHots> competitionPicList) {
		this.competitionPicList = competitionPicList;
	}
	
	

}
