/*
 * Bundles independent lists of Sponsor, SportMember and SportPhoto entries; each is null until its
 * setter stores the caller's reference.
 */
package com.welnenex.cloudsport.model.newsport;

import java.util.List;

public class DetailExtend {

	public List<Sponsor> sponsorList;

	public List<SportMember> memberList;

	public List<SportPhoto> photoList;

	public void setSponsorList(List<Sponsor> sponsorList) {
		this.sponsorList = sponsorList;
	}

	public void setMemberList(List<SportMember> memberList) {
		this.memberList = memberList;
	}

	public void setPhotoList(List<SportPhoto> photoList) {
		this.photoList = photoList;
	}

}
