/*
 * Holds competition detail as one String-to-String map and photos as a list of such maps. This
 * class fixes no keys, so the code that fills the maps and the code that reads them must agree on
 * the keys.
 */
package com.welnenex.cloudsport.model.match;

import java.util.List;
import java.util.Map;

public class MatchDetailMap {

	private Map<String, String> competitionMap;

	private List<Map<String, String>> photoMapList;

	public Map<String, String> getCompetitionMap() {
		return competitionMap;
	}

	public void setCompetitionMap(Map<String, String> competitionMap) {
		this.competitionMap = competitionMap;
	}

	public List<Map<String, String>> getPhotoMapList() {
		return photoMapList;
	}

	public void setPhotoMapList(List<Map<String, String>> photoMapList) {
		this.photoMapList = photoMapList;
	}

}
