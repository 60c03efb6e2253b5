/*
 * Bundles a ClubMemberEntity with one list of ClubMembersList entries and one list of
 * ClubManagersList entries. It only stores and returns the references it is given, with no copying
 * or defaults.
 */
package com.welnenex.cloudsport.model.club;

import java.util.List;

public class ClubMemberManagerList {
    private ClubMemberEntity clubMemberEntity;
    private List<ClubMembersList> clubMembersList;
    /**
     * The field is spelled clubmManagersList, but its accessors are named
     * getClubManagersList/setClubManagersList. Anything working through the accessors therefore
     * sees the property as clubManagersList.
     */
    private List<ClubManagersList> clubmManagersList;
    public List<ClubManagersList> getClubManagersList() {
        return clubmManagersList;
    }

    public void setClubManagersList(List<ClubManagersList> clubManagersList) {
        this.clubmManagersList = clubManagersList;
    }

    public List<ClubMembersList> getClubMembersList() {
        return clubMembersList;
    }

    public void setClubMembersList(List<ClubMembersList> clubMembersList) {
        this.clubMembersList = clubMembersList;
    }

    public ClubMemberEntity getClubMemberEntity() {
        return clubMemberEntity;
    }

    public void setClubMemberEntity(ClubMemberEntity clubMemberEntity) {
        this.clubMemberEntity = clubMemberEntity;
    }
}
