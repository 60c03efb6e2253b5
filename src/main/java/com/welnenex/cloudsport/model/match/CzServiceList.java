/*
 * Pairs a list of CzService entries with two URL strings. The list is held by reference, and all
 * three fields stay null until their setters run.
 */
package com.welnenex.cloudsport.model.match;

import java.util.List;

public class CzServiceList {
	
	private String abUrl;   //经纪人/赞助
	
	private String zyUrl;//志愿者.
	
	private List<CzService> raceServiceList;

	public String getAbUrl() {
		return abUrl;
	}

	public void setAbUrl(String abUrl) {
		this.abUrl = abUrl;
	}

	public String getZyUrl() {
		return zyUrl;
	}

	public void setZyUrl(String zyUrl) {
		this.zyUrl = zyUrl;
	}

	public List<CzService> getRaceServiceList() {
		return raceServiceList;
	}

	public void setRaceServiceList(List<CzService> raceServiceList) {
		this.raceServiceList = raceServiceList;
	}
	
	

}
