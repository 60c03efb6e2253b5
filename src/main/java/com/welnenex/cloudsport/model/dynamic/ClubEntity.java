/*
 * Club record filled from data, plus a local selection flag, which is the only field that has a
 * setter.
 */
package com.welnenex.cloudsport.model.dynamic;

import java.io.Serializable;

/**
 * 关联的俱乐部
 */
public class ClubEntity implements Serializable {

    private String clubId;
    private String clubName;
    private String clubType;
    private String smallPicPath;
    private String badgePath;
    private String attNum;
    /**
     * The praise flag is a string, so compare its text rather than treating it as a boolean.
     */
    private String isPraise;
    /**
     * Starts false, and setIsSelect is the only shown way to change it; the selection lives on
     * this object and is lost if a fresh copy is loaded.
     */
    private boolean isSelect;

    public String getClubId() {
        return clubId;
    }

    public String getClubName() {
        return clubName;
    }

    public String getClubType() {
        return clubType;
    }

    public String getSmallPicPath() {
        return smallPicPath;
    }

    public String getBadgePath() {
        return badgePath;
    }

    public String getAttNum() {
        return attNum;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
