/*
 * Describes one activity member with ids, name, profile values and join date, all read-only
 * strings.
 */
package com.welnenex.cloudsport.model.sport;

import java.io.Serializable;

/**
 * 活动成员
 */
public class SportMember implements Serializable {

    private String actMemid;
    private String userId;
    private String userName;
    private String sex;
    private String age;
    private String bigPicPath;
    private String hobbyProname;
    /**
     * A count held as text; "3" must be parsed to 3 before comparing, or string order would put
     * "10" before "9".
     */
    private String actNum;
    private String createDate;

    public String getActMemid() {
        return actMemid;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getBigPicPath() {
        return bigPicPath;
    }

    public String getHobbyProname() {
        return hobbyProname;
    }

    public String getActNum() {
        return actNum;
    }

    public String getCreateDate() {
        return createDate;
    }
}
