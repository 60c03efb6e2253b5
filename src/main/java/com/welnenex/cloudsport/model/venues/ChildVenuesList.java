/*
 * Wraps a single list of Venues behind one getter and setter; the list is null until it is set.
 */
package com.welnenex.cloudsport.model.venues;

import java.util.List;

public class ChildVenuesList{
	private List<Venues> venueList;

	public List<Venues> getVenueList() {
		return venueList;
	}

	public void setVenueList(List<Venues> venueList) {
		this.venueList = venueList;
	}

	
}
