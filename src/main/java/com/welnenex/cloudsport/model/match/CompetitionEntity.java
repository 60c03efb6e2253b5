/*
 * Read-only record for one competition, holding names and types, a status, a join flag and count,
 * contact and place, dates, a fee, age and sex, the creator's name and id, three image paths and a
 * share link. Every field is a string with a getter and no setter or constructor, so only
 * reflection such as Gson fills it.
 */
package com.welnenex.cloudsport.model.match;

import java.io.Serializable;

/**
 * 赛事详情
 */
public class CompetitionEntity implements Serializable {

    private String competName;
    private String competType;
    private String sportType;
    private String status;
    /**
     * The join flag and count are strings, so compare the flag's text and parse the count before
     * any arithmetic, which fails on null or blank values.
     */
    private String isJoin;
    private String joinNum;
    private String mobile;
    private String copetAddress;
    /**
     * The start and end dates are raw strings, and nothing here checks their format or that the
     * start comes before the end.
     */
    private String startdate;
    private String enddate;
    private String perCost;
    private String age;
    private String sex;
    private String nickName;
    private String createUser;
    private String smallPicPath;
    private String bigPicPath;
    private String userBigPicPath;
    private String shareLink;

    public String getCompetName() {
        return competName;
    }

    public String getCompetType() {
        return competType;
    }

    public String getSportType() {
        return sportType;
    }

    public String getStatus() {
        return status;
    }

    public String getIsJoin() {
        return isJoin;
    }

    public String getJoinNum() {
        return joinNum;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCopetAddress() {
        return copetAddress;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getPerCost() {
        return perCost;
    }

    public String getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getSmallPicPath() {
        return smallPicPath;
    }

    public String getBigPicPath() {
        return bigPicPath;
    }

    public String getUserBigPicPath() {
        return userBigPicPath;
    }

    public String getShareLink() {
        return shareLink;
    }
}
