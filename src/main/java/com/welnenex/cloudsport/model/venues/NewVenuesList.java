/*
 * Assembles the data for one venue page: a single Venues object plus lists of photos, ticket
 * bookings, activities, two card lists, Fight date entries and service-info strings. Each part has
 * its own getter and setter. No code ties the parts together, so any part that was not set stays
 * null.
 */
package com.welnenex.cloudsport.model.venues;

import java.util.List;

public class NewVenuesList{
	
	/**场馆信息*/
	private Venues venue;
	/**图片信息*/
	private List<VenuesPhoto> photoList;
	
	/**场馆订场信息*/
	private List<VenuesTicket> venueTicketbookList;
	
	/**活动信息*/
	private List<VenuesSport> activityList;
	
	/**该运动其他场馆套票信息*/
	private List<VenuesCard> otherVenueCardsList;
	
	/**其他运动套票购买信息*/
	private List<VenuesCard> venueCardsList;

	/**
	 * Despite the name, this list holds Fight items, each carrying a date, a weekday, booking
	 * flags and a selection mark.
	 */
	private List<Fight> saleVenueBookEntityList;
	
	/**
	 * Plain strings with no structure; any grouping or formatting is left to the caller.
	 */
	private List<String> serviceInfoList;
	
	public Venues getVenue() {
		return venue;
	}

	public void setVenue(Venues venue) {
		this.venue = venue;
	}

	public List<VenuesPhoto> getPhotoList() {
		return photoList;
	}

	public void setPhotoList(List<VenuesPhoto> photoList) {
		this.photoList = photoList;
	}

	public List<VenuesSport> getActivityList() {
		return activityList;
	}

	public void setActivityList(List<VenuesSport> activityList) {
		this.activityList = activityList;
	}

	/**
	 * Both card lists use the VenuesCard type, so only the property name tells them apart when
	 * mapping or reading.
	 */
	public List<VenuesCard> getOtherVenueCardsList() {
		return otherVenueCardsList;
	}

	public void setOtherVenueCardsList(List<VenuesCard> otherVenueCardsList) {
		this.otherVenueCardsList = otherVenueCardsList;
	}

	public List<VenuesCard> getVenueCardsList() {
		return venueCardsList;
	}

	public void setVenueCardsList(List<VenuesCard> venueCardsList) {
		this.venueCardsList = venueCardsList;
	}

	public List<VenuesTicket> getVenueTicketbookList() {
		return venueTicketbookList;
	}

	public void setVenueTicketbookList(List<VenuesTicket> venueTicketbookList) {
		this.venueTicketbookList = venueTicketbookList;
	}

	public List<Fight> getSaleVenueBookEntityList() {
		return saleVenueBookEntityList;
	}

	public void setSaleVenueBookEntityList(List<Fight> saleVenueBookEntityList) {
		this.saleVenueBookEntityList = saleVenueBookEntityList;
	}

	public List<String> getServiceInfoList() {
		return serviceInfoList;
	}

	public void setServiceInfoList(List<String> serviceInfoList) {
		this.serviceInfoList = serviceInfoList;
	}
}
