/*
 * Wraps a list of Venues behind one getter and setter, storing the caller's list reference as
 * given.
 */
package com.welnenex.cloudsport.model.venues;

import java.util.List;

/**
 * 场馆列表实体类
 * 
 * 
 */
public class VenuesList {

	/**
	 * 场地列表
	 */
	private List<Venues> venueEntityList;

	public List<Venues> getVenueEntityList() {
		return venueEntityList;
	}

	public void setVenueEntityList(List<Venues> venueEntityList) {
		this.venueEntityList = venueEntityList;
	}


}
