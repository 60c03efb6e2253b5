/*
 * Extends BaseModel with the lists gathered for a personal home page: personal and visitor info,
 * albums, activities, dynamics, clubs, coaches, comments and venues. Each list is a private field
 * whose getter returns the stored reference and whose setter replaces it, with no copying and no
 * null checks.
 */
package com.welnenex.cloudsport.model.personal;

import com.welnenex.cloudsport.model.base.BaseModel;
import com.welnenex.cloudsport.model.club.ClubInfo;
import com.welnenex.cloudsport.model.coach.Coach;
import com.welnenex.cloudsport.model.comm.AlbumEntity;
import com.welnenex.cloudsport.model.comm.Comment;
import com.welnenex.cloudsport.model.venues.Venues;

import java.util.List;

public class QueryPersonalHomePage extends BaseModel {
	/**
	 * Matters only if BaseModel makes this class Serializable; in that case, changing the value
	 * causes previously serialized instances to be rejected on deserialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * personalInfoList and visitorPersonalInfoList share the element type PersonalVisitorEntity
	 * but are set and read separately.
	 */
	private List<PersonalVisitorEntity> personalInfoList;

	private List<PersonalVisitorEntity> visitorPersonalInfoList;

	private List<AlbumEntity> albumList;

	private List<ActivityExtendInfo> myActivityList;

	/**
	 * Holds PersonalDynamic objects, a different element type from the PersonalDynamicEntity list
	 * kept by DynamicPersonal.
	 */
	private List<PersonalDynamic> personalDynamicList;

	/**
	 * ClubInfo here is com.welnenex.cloudsport.model.club.ClubInfo, not the nested
	 * PersonalVisitorEntity.ClubInfo used by HomePersonal.
	 */
	private List<ClubInfo> myClubList;

	/**
	 * A list of Coach objects, whereas HomePersonal keeps a single nested CoachInfo.
	 */
	private List<Coach> coachInfoList;

	private List<Comment> commentList;

	/**
	 * coachVenueList and coachInfoList are independent lists; nothing here keeps them the same
	 * length or aligned by index.
	 */
	private List<Venues> coachVenueList;

	public List<Venues> getCoachVenueList() {
		return this.coachVenueList;
	}

	public void setCoachVenueList(List<Venues> coachVenueList) {
		this.coachVenueList = coachVenueList;
	}

	public List<PersonalVisitorEntity> getPersonalInfoList() {
		return this.personalInfoList;
	}

	public void setPersonalInfoList(List<PersonalVisitorEntity> personalInfoList) {
		this.personalInfoList = personalInfoList;
	}

	public List<PersonalVisitorEntity> getVisitorPersonalInfoList() {
		return this.visitorPersonalInfoList;
	}

	public void setVisitorPersonalInfoList(List<PersonalVisitorEntity> visitorPersonalInfoList) {
		this.visitorPersonalInfoList = visitorPersonalInfoList;
	}

	public List<AlbumEntity> getAlbumList() {
		return this.albumList;
	}

	public void setAlbumList(List<AlbumEntity> albumList) {
		this.albumList = albumList;
	}

	public List<ActivityExtendInfo> getMyActivityList() {
		return this.myActivityList;
	}

	public void setMyActivityList(List<ActivityExtendInfo> myActivityList) {
		this.myActivityList = myActivityList;
	}

	public List<PersonalDynamic> getPersonalDynamicList() {
		return this.personalDynamicList;
	}

	public void setPersonalDynamicList(List<PersonalDynamic> personalDynamicList) {
		this.personalDynamicList = personalDynamicList;
	}

	public List<ClubInfo> getMyClubList() {
		return this.myClubList;
	}

	public void setMyClubList(List<ClubInfo> myClubList) {
		this.myClubList = myClubList;
	}

	public List<Coach> getCoachInfoList() {
		return this.coachInfoList;
	}

	public void setCoachInfoList(List<Coach> coachInfoList) {
		this.coachInfoList = coachInfoList;
	}

	public List<Comment> getCommentList() {
		return this.commentList;
	}

	public void setCommentList(List<Comment> commentList) {
		this.commentList = commentList;
	}
}
