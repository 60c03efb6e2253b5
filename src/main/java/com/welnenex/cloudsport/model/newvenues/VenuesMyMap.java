/*
 * Combines a list of Venues objects, a flat list of booking maps and a map from a string key to
 * lists of booking maps, along with one booking date.
 */
package com.welnenex.cloudsport.model.newvenues;

import com.welnenex.cloudsport.model.venues.Venues;

import java.util.List;
import java.util.Map;

public class VenuesMyMap {
	public List<Venues> venuesList;
	public List<Map<String,String>> bookList;
	/**
	 * Unlike bookList, this groups booking maps under keys, so a single key yields a whole list of
	 * bookings.
	 */
	public Map<String,List<Map<String,String>>> bookVenueList;
	public String bookDate;

	public void setBookVenueList(Map<String, List<Map<String, String>>> bookVenueList) {
		this.bookVenueList = bookVenueList;
	}

	public void setBookDate(String bookDate) {
		this.bookDate = bookDate;
	}

	public void setVenuesList(List<Venues> venuesList) {
		this.venuesList = venuesList;
	}

	public void setBookList(List<Map<String, String>> bookList) {
		this.bookList = bookList;
	}
}
