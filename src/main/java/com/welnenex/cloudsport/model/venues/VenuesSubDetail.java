/*
 * Holds everything gathered for one venue: the venue itself, plus lists of VenuesCard,
 * AlbumEntity, CommentEntity, VenuesSell, VenuesSubSport and VenuesFight entries. Each setter
 * stores the list reference it is given, so later changes to that list show through the getter.
 * Any field that is never set stays null.
 */
package com.welnenex.cloudsport.model.venues;

import com.welnenex.cloudsport.model.comm.AlbumEntity;
import com.welnenex.cloudsport.model.community.CommentEntity;

import java.util.List;

public class VenuesSubDetail {

	/**
	 * venueCardsList and otherVenueCardsList share the element type VenuesCard. Only the setter
	 * used to fill them keeps the two apart.
	 */
	private List<VenuesCard> venueCardsList;
	private List<AlbumEntity> albumList;
	private List<VenuesCard> otherVenueCardsList;
	private List<CommentEntity> commentEntityList;
	private List<VenuesSell> sellList;
	private List<VenuesSubSport> activityList;
	private List<VenuesFight> fightList;
	/**
	 * No constructor sets venue, so getVenue returns null until setVenue is called.
	 */
	private Venues venue;
	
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
	public List<CommentEntity> getCommentEntityList() {
		return commentEntityList;
	}
	public void setCommentEntityList(List<CommentEntity> commentEntityList) {
		this.commentEntityList = commentEntityList;
	}
	public List<VenuesSell> getSellList() {
		return sellList;
	}
	public void setSellList(List<VenuesSell> sellList) {
		this.sellList = sellList;
	}
	public List<VenuesSubSport> getActivityList() {
		return activityList;
	}
	public void setActivityList(List<VenuesSubSport> activityList) {
		this.activityList = activityList;
	}
	public List<VenuesFight> getFightList() {
		return fightList;
	}
	public void setFightList(List<VenuesFight> fightList) {
		this.fightList = fightList;
	}
	
	
}
