/*
 * Holds a club's data as 32 String fields, each with one getter and one setter that only store or
 * return the value. Every field name here also appears in ClubInfo, which adds twelve more, such
 * as the announcement slots, slogan, curLevel, tollForm, clubMemNum, commNum, isManager and
 * isCollect. Filling one class from the other therefore means copying the shared fields one by
 * one; these classes contain no conversion between them.
 */
package com.welnenex.cloudsport.model.club;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the UID is derived from the class
 * structure and changes whenever fields are added, removed or retyped.
 */
public class MyClubEntity implements Serializable {
    /**
     * Every field starts null and stays a String even for counts, coordinates and flags, so
     * parsing and null handling fall to the caller.
     */
    private String address;
    private String badgePath;
    private String bigPicPath;
    private String city;
    private String clubGroupId;
    private String clubId;
    private String clubName;
    private String clubNum;
    private String clubType;
    /**
     * createDate, foundDate and showDate have no enforced format; string comparison orders them
     * correctly only if every writer uses the same fixed-width format.
     */
    private String createDate;
    private String createUser;
    /**
     * distance is independent of latiTude and longiTude; updating the coordinates leaves it
     * unchanged.
     */
    private String distance;
    private String district;
    private String foundDate;
    private String goodId;
    private String htmlUrl;
    private String introduce;
    /**
     * isAudit, isOfficial, isToll and isUserHtml have no defined values or default, so an unset
     * flag reads as null rather than any false-like value.
     */
    private String isAudit;
    private String isOfficial;
    /**
     * Only isToll and tollAmount describe fees here. A ClubInfo's tollForm has no counterpart and
     * is dropped when its data is copied into this class.
     */
    private String isToll;
    /**
     * isUserHtml and htmlUrl are set separately; nothing requires htmlUrl when isUserHtml is set.
     */
    private String isUserHtml;
    private String latiTude;
    private String longiTude;
    /**
     * maxNum is kept as text, so a value of "20" stays the string "20". A blank or non-numeric
     * value is stored as is and only fails where a caller parses it.
     */
    private String maxNum;
    private String nickName;
    private String orgCode;
    private String province;
    private String recruCondition;
    private String showDate;
    private String smallPicPath;
    private String sportType;
    private String tollAmount;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBadgePath() {
        return badgePath;
    }

    public void setBadgePath(String badgePath) {
        this.badgePath = badgePath;
    }

    public String getBigPicPath() {
        return bigPicPath;
    }

    public void setBigPicPath(String bigPicPath) {
        this.bigPicPath = bigPicPath;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getClubGroupId() {
        return clubGroupId;
    }

    public void setClubGroupId(String clubGroupId) {
        this.clubGroupId = clubGroupId;
    }

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public String getClubNum() {
        return clubNum;
    }

    public void setClubNum(String clubNum) {
        this.clubNum = clubNum;
    }

    public String getClubType() {
        return clubType;
    }

    public void setClubType(String clubType) {
        this.clubType = clubType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getFoundDate() {
        return foundDate;
    }

    public void setFoundDate(String foundDate) {
        this.foundDate = foundDate;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getIsAudit() {
        return isAudit;
    }

    public void setIsAudit(String isAudit) {
        this.isAudit = isAudit;
    }

    public String getIsOfficial() {
        return isOfficial;
    }

    public void setIsOfficial(String isOfficial) {
        this.isOfficial = isOfficial;
    }

    /**
     * Unlike ClubInfo, this class has a single accessor pair for isToll.
     */
    public String getIsToll() {
        return isToll;
    }

    public void setIsToll(String isToll) {
        this.isToll = isToll;
    }

    public String getIsUserHtml() {
        return isUserHtml;
    }

    public void setIsUserHtml(String isUserHtml) {
        this.isUserHtml = isUserHtml;
    }

    public String getLatiTude() {
        return latiTude;
    }

    public void setLatiTude(String latiTude) {
        this.latiTude = latiTude;
    }

    public String getLongiTude() {
        return longiTude;
    }

    public void setLongiTude(String longiTude) {
        this.longiTude = longiTude;
    }

    public String getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(String maxNum) {
        this.maxNum = maxNum;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getRecruCondition() {
        return recruCondition;
    }

    public void setRecruCondition(String recruCondition) {
        this.recruCondition = recruCondition;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getSmallPicPath() {
        return smallPicPath;
    }

    public void setSmallPicPath(String smallPicPath) {
        this.smallPicPath = smallPicPath;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public String getTollAmount() {
        return tollAmount;
    }

    public void setTollAmount(String tollAmount) {
        this.tollAmount = tollAmount;
    }
}
