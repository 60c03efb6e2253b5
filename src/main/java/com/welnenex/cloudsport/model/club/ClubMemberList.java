/*
 * Read-only record of a club member's sex, picture path and activity count, with the count held as
 * a string.
 */
package com.welnenex.cloudsport.model.club;

import java.io.Serializable;

/**
 * 俱乐部成员头像
 */
public class ClubMemberList implements Serializable {

    private String sex;
    private String bigPicPath;
    private String actNum;

    public String getSex() {
        return sex;
    }

    public String getBigPicPath() {
        return bigPicPath;
    }

    public String getActNum() {
        return actNum;
    }
}
