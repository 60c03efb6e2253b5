/*
 * Pairs a list of venue maps with a list of booking maps, both made of string-to-string maps, with
 * public fields, setters and no validation.
 */
package com.welnenex.cloudsport.model.newvenues;

import java.util.List;
import java.util.Map;

public class VenuesIndexNew {
	public List<Map<String,String>> venueEntityList;
	public List<Map<String,String>> bookVenueList;
	public void setVenueEntityList(List<Map<String, String>> venueEntityList) {
		this.venueEntityList = venueEntityList;
	}

	public void setBookVenueList(List<Map<String, String>> bookVenueList) {
		this.bookVenueList = bookVenueList;
	}
}
