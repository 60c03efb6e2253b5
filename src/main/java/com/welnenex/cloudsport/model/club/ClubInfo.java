/*
 * Carries one club's profile as 44 String fields, each with a getter and setter that only store or
 * return the value. Nothing here parses, validates or derives a value, so any number, date or flag
 * is kept exactly as the caller set it. MyClubEntity holds a subset of these same field names.
 * This class also carries the announcement slots, slogan, curLevel, tollForm, clubMemNum, commNum
 * and the isManager and isCollect flags.
 */
package com.welnenex.cloudsport.model.club;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime derives the UID from
 * the class structure. Adding, removing or retyping a field changes that UID, and data serialized
 * under the old shape then fails to deserialize.
 */
public class ClubInfo implements Serializable{
    /**
     * All fields start null and stay String even where the content looks numeric or boolean, so
     * callers parse values such as clubMemNum, maxNum or latiTude themselves and must handle null
     * or non-numeric text.
     */
    private String address;
    /**
     * announceOne, announceTwo and announceThree are independent slots; writing one never shifts,
     * clears or reorders the others.
     */
    private String announceOne;
    private String announceThree;
    private String announceTwo;
    private String badgePath;
    private String bigPicPath;
    private String city;
    private String clubBadge;
    private String clubGroupId;
    private String clubId;
    /**
     * No rule links clubMemNum, clubNum, commNum and maxNum. A clubMemNum of "30" with a maxNum of
     * "20" is stored as given, so any capacity check belongs to the caller.
     */
    private String clubMemNum;
    private String clubName;
    private String clubNum;
    private String clubType;
    private String commNum;
    /**
     * createDate, foundDate and showDate are free text with no enforced format. Comparing them as
     * strings orders them correctly only if every writer uses the same fixed-width format.
     */
    private String createDate;
    private String createUser;
    private String curLevel;
    /**
     * distance is stored on its own; changing latiTude or longiTude does not recompute it.
     */
    private String distance;
    private String district;
    private String foundDate;
    private String goodId;
    private String htmlUrl;
    private String introduce;
    /**
     * The is-prefixed flags have no defined values or default here. An unset flag reads as null,
     * so callers must decide how null compares with the flag values they expect.
     */
    private String isAudit;
    private String isCollect;
    private String isManager;
    private String isOfficial;
    private String isToll;
    /**
     * isUserHtml and htmlUrl are set separately; nothing requires htmlUrl to be present when
     * isUserHtml is set.
     */
    private String isUserHtml;
    private String latiTude;
    private String longiTude;
    private String maxNum;
    private String nickName;
    private String orgCode;
    private String province;
    private String recruCondition;
    private String showDate;
    private String slogan;
    private String smallPicPath;
    private String sportType;
    /**
     * tollAmount, tollForm and isToll are independent; setting isToll neither fills nor clears the
     * amount or the form.
     */
    private String tollAmount;
    private String tollForm;
    private String trigPageLink;
    /**
     * getIsToll/setIsToll and getIstoll/setIstoll further down all act on the single isToll field,
     * so a value written through either pair is returned by both getters.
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

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(String maxNum) {
        this.maxNum = maxNum;
    }

    public String getIsOfficial() {
        return isOfficial;
    }

    public void setIsOfficial(String isOfficial) {
        this.isOfficial = isOfficial;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getClubType() {
        return clubType;
    }

    public void setClubType(String clubType) {
        this.clubType = clubType;
    }

    public String getCurLevel() {
        return curLevel;
    }

    public void setCurLevel(String curLevel) {
        this.curLevel = curLevel;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public String getFoundDate() {
        return foundDate;
    }

    public void setFoundDate(String foundDate) {
        this.foundDate = foundDate;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getLongiTude() {
        return longiTude;
    }

    public void setLongiTude(String longiTude) {
        this.longiTude = longiTude;
    }

    public String getLatiTude() {
        return latiTude;
    }

    public void setLatiTude(String latiTude) {
        this.latiTude = latiTude;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getBigPicPath() {
        return bigPicPath;
    }

    public void setBigPicPath(String bigPicPath) {
        this.bigPicPath = bigPicPath;
    }

    public String getSmallPicPath() {
        return smallPicPath;
    }

    public void setSmallPicPath(String smallPicPath) {
        this.smallPicPath = smallPicPath;
    }

    public String getIsAudit() {
        return isAudit;
    }

    public void setIsAudit(String isAudit) {
        this.isAudit = isAudit;
    }

    /**
     * Reads the same isToll field as getIsToll, so the two getters always return the same value.
     */
    public String getIstoll() {
        return isToll;
    }

    public void setIstoll(String istoll) {
        this.isToll = istoll;
    }

    public String getTollForm() {
        return tollForm;
    }

    public void setTollForm(String tollForm) {
        this.tollForm = tollForm;
    }

    public String getTollAmount() {
        return tollAmount;
    }

    public void setTollAmount(String tollAmount) {
        this.tollAmount = tollAmount;
    }

    public String getClubBadge() {
        return clubBadge;
    }

    public void setClubBadge(String clubBadge) {
        this.clubBadge = clubBadge;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getClubMemNum() {
        return clubMemNum;
    }

    public void setClubMemNum(String clubMemNum) {
        this.clubMemNum = clubMemNum;
    }

    public String getClubNum() {
        return clubNum;
    }

    public void setClubNum(String clubNum) {
        this.clubNum = clubNum;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getTrigPageLink() {
        return trigPageLink;
    }

    public void setTrigPageLink(String trigPageLink) {
        this.trigPageLink = trigPageLink;
    }

    public String getBadgePath() {
        return badgePath;
    }

    public void setBadgePath(String badgePath) {
        this.badgePath = badgePath;
    }

    public String getAnnounceOne() {
        return announceOne;
    }

    public void setAnnounceOne(String announceOne) {
        this.announceOne = announceOne;
    }

    public String getAnnounceTwo() {
        return announceTwo;
    }

    public void setAnnounceTwo(String announceTwo) {
        this.announceTwo = announceTwo;
    }

    public String getAnnounceThree() {
        return announceThree;
    }

    public void setAnnounceThree(String announceThree) {
        this.announceThree = announceThree;
    }

    public String getRecruCondition() {
        return recruCondition;
    }

    public void setRecruCondition(String recruCondition) {
        this.recruCondition = recruCondition;
    }

    public String getClubGroupId() {
        return clubGroupId;
    }

    public void setClubGroupId(String clubGroupId) {
        this.clubGroupId = clubGroupId;
    }

    /**
     * The matching setter, setCommNum, is declared at the end of the class; both act on commNum.
     */
    public String getCommNum() {
        return commNum;
    }

    public String getIsManager() {
        return isManager;
    }

    public void setIsManager(String isManager) {
        this.isManager = isManager;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public void setCommNum(String commNum) {
        this.commNum = commNum;
    }
}
