/*
 * Holds one club that can be signed up for, plus a list of the same type, so one class serves both
 * as the wrapper of a club list and as each entry in it.
 */
package com.welnenex.cloudsport.model.match;

import java.io.Serializable;
import java.util.List;

/**
 * 可报名的俱乐部
 */
public class CzClub implements Serializable {

    private String clubId;
    private String clubName;
    private String bigPicPath;
    /**
     * Starts false and is the only field with a setter, so selection can change after loading.
     */
    private boolean select;
    private List<CzClub> clubList;

    public String getClubId() {
        return clubId;
    }

    public String getClubName() {
        return clubName;
    }

    public String getBigPicPath() {
        return bigPicPath;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<CzClub> getClubList() {
        return clubList;
    }
}
