/*
 * Bundles data for one venue: a single venue map plus seven lists of string-to-string maps for
 * cards, sale bookings, ticket bookings, activities, photos, booking users and venue photos. Each
 * entry is an untyped map, so the key names are fixed only by whatever fills it, and a missing key
 * reads back as null.
 */
package com.welnenex.cloudsport.model.newvenues;

import java.util.List;
import java.util.Map;

public class VenuesDetialNew {
	public Map<String,String> venue;
	public List<Map<String,String>> venueCardsList;
	public List<Map<String,String>> saleVenueBookEntityList;
	public List<Map<String,String>> venueTicketbookList;
	public List<Map<String,String>> activityList;
	/**
	 * photoList and venuePhotoList are separate fields, and setting one leaves the other
	 * untouched.
	 */
	public List<Map<String,String>> photoList;
	public List<Map<String,String>> bookUserList;
	public List<Map<String,String>> venuePhotoList;
	public void setVenue(Map<String, String> venue) {
		this.venue = venue;
	}

	public void setVenueCardsList(List<Map<String, String>> venueCardsList) {
		this.venueCardsList = venueCardsList;
	}

	public void setSaleVenueBookEntityList(List<Map<String, String>> saleVenueBookEntityList) {
		this.saleVenueBookEntityList = saleVenueBookEntityList;
	}

	public void setVenueTicketbookList(List<Map<String, String>> venueTicketbookList) {
		this.venueTicketbookList = venueTicketbookList;
	}

	public void setActivityList(List<Map<String, String>> activityList) {
		this.activityList = activityList;
	}

	public void setPhotoList(List<Map<String, String>> photoList) {
		this.photoList = photoList;
	}

	public void setBookUserList(List<Map<String, String>> bookUserList) {
		this.bookUserList = bookUserList;
	}

	public void setVenuePhotoList(List<Map<String, String>> venuePhotoList) {
		this.venuePhotoList = venuePhotoList;
	}
}
