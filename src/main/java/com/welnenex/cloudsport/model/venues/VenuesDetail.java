/*
 * Groups the data for one venue page: the venue, its card list, other venues with their own card
 * list, and an album list. Each setter stores the list reference given, and the getters return
 * that same reference. Nothing here keeps venueCardsList aligned with venue, or
 * otherVenueCardsList aligned with otherVenueList. Any of them may be null until set.
 */
package com.welnenex.cloudsport.model.venues;

import com.welnenex.cloudsport.model.comm.AlbumEntity;

import java.util.List;

/**
 * 场馆详情
 *
 */
public class VenuesDetail {
	
	private Venues venue;
	
	private List<VenuesCard> venueCardsList;
	
	private List<Venues> otherVenueList;

	/**
	 * Set independently of otherVenueList; no code here matches its entries to those venues by
	 * index or id.
	 */
	private List<VenuesCard> otherVenueCardsList;
	
	private List<AlbumEntity> albumList;

	public Venues getVenue() {
		return venue;
	}

	public void setVenue(Venues venue) {
		this.venue = venue;
	}

	public List<VenuesCard> getVenueCardsList() {
		return venueCardsList;
	}

	public void setVenueCardsList(List<VenuesCard> venueCardsList) {
		this.venueCardsList = venueCardsList;
	}

	public List<Venues> getOtherVenueList() {
		return otherVenueList;
	}

	public void setOtherVenueList(List<Venues> otherVenueList) {
		this.otherVenueList = otherVenueList;
	}

	public List<AlbumEntity> getAlbumList() {
		return albumList;
	}

	public void setAlbumList(List<AlbumEntity> albumList) {
		this.albumList = albumList;
	}

	public List<VenuesCard> getOtherVenueCardsList() {
		return otherVenueCardsList;
	}

	public void setOtherVenueCardsList(List<VenuesCard> otherVenueCardsList) {
		this.otherVenueCardsList = otherVenueCardsList;
	}

}
