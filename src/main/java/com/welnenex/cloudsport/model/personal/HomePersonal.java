/*
 * Holds a list of PersonalVisitorEntity records, a list of the ClubInfo type nested in
 * PersonalVisitorEntity and a single nested CoachInfo, all through private fields with plain
 * getters and setters.
 */
package com.welnenex.cloudsport.model.personal;

import java.util.List;

public class HomePersonal {

	private List<PersonalVisitorEntity> personalInfoList;
	/**
	 * ClubInfo here is the type nested in PersonalVisitorEntity, a different type from
	 * com.welnenex.cloudsport.model.club.ClubInfo used by QueryPersonalHomePage.
	 */
	private List<PersonalVisitorEntity.ClubInfo> clubList;
	/**
	 * A single coach record rather than a list, unlike the coachInfoList in QueryPersonalHomePage;
	 * it stays null until setCoachInfo is called.
	 */
	private PersonalVisitorEntity.CoachInfo coachInfo;

	public List<PersonalVisitorEntity> getPersonalInfoList() {
		return personalInfoList;
	}

	public void setPersonalInfoList(List<PersonalVisitorEntity> personalInfoList) {
		this.personalInfoList = personalInfoList;
	}

	public List<PersonalVisitorEntity.ClubInfo> getClubList() {
		return clubList;
	}

	public void setClubList(List<PersonalVisitorEntity.ClubInfo> clubList) {
		this.clubList = clubList;
	}

	public PersonalVisitorEntity.CoachInfo getCoachInfo() {
		return coachInfo;
	}

	public void setCoachInfo(PersonalVisitorEntity.CoachInfo coachInfo) {
		this.coachInfo = coachInfo;
	}
}
