/*
 * Holds a list of String-to-String maps whose keys this class leaves open. The getter returns the
 * stored list itself.
 */
package com.welnenex.cloudsport.model.match;

import java.util.List;
import java.util.Map;

public class MatchMapList {
	
	private List<Map<String, String>> competitionMapList;

	public List<Map<String, String>> getCompetitionMapList() {
		return competitionMapList;
	}

	public void setCompetitionMapList(
			List<Map<String, String>> competitionMapList) {
		this.competitionMapList = competitionMapList;
	}

}
