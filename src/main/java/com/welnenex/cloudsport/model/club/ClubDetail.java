/*
 * Groups one club's data into a single object: a list of ClubPhoto, a list of ClubMemberList, a
 * ClubInfo, a PersonalExt value and a list of ActCommunityList entries. No field has a default, so
 * every getter returns null until its setter runs.
 */
package com.welnenex.cloudsport.model.club;

import java.util.List;

/**
 * 社团实体类
 */
public class ClubDetail {
    /**
     * Setters keep the caller's list reference without copying, so later changes to that list show
     * through the getter. Unlike ClubInfo, this class does not implement Serializable.
     */
    private List<ClubPhoto> photoList;
    private List<ClubMemberList> clubMemberList;
    private ClubInfo clubInfo;
    private PersonalExt personalExt;
    private List<ActCommunityList> actClubList;

    public List<ClubPhoto> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<ClubPhoto> photoList) {
        this.photoList = photoList;
    }

    public List<ClubMemberList> getClubMemberList() {
        return clubMemberList;
    }

    public void setClubMemberList(List<ClubMemberList> clubMemberList) {
        this.clubMemberList = clubMemberList;
    }

    public ClubInfo getClubInfo() {
        return clubInfo;
    }

    public void setClubInfo(ClubInfo clubInfo) {
        this.clubInfo = clubInfo;
    }

    public PersonalExt getPersonalExt() {
        return personalExt;
    }

    public void setPersonalExt(PersonalExt personalExt) {
        this.personalExt = personalExt;
    }

    public List<ActCommunityList> getActClubList() {
        return actClubList;
    }

    public void setActClubList(List<ActCommunityList> actClubList) {
        this.actClubList = actClubList;
    }
}
