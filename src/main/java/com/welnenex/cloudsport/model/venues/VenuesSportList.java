/*
 * Wraps a list of Sport objects for a venue behind a getter and setter that keep the given list
 * reference.
 */
package com.welnenex.cloudsport.model.venues;

import com.welnenex.cloudsport.model.sport.Sport;

import java.util.List;

/**
 * 场馆相关体育项目实体类
 * 
 * 
 */
public class VenuesSportList {
	
	private List<Sport> venueActivityList;

	public List<Sport> getVenueActivityList() {
		return venueActivityList;
	}

	public void setVenueActivityList(List<Sport> venueActivityList) {
		this.venueActivityList = venueActivityList;
	}
	

}
