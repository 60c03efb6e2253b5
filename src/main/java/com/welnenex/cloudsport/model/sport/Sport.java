/*
 * Models one activity: its identity, type and launch mode, place and coordinates, dates, cost and
 * capacity, creator, page-link fields and the isCreate, isJoin, isAttention and isCollect flags.
 * Every value is a String. Most fields are public and also sit behind getters and setters, so
 * direct field access and the accessors reach the same storage. The group id, nickName,
 * launchUserId, those three flags and the web-page fields are private and can only be reached
 * through the accessors.
 */
package com.welnenex.cloudsport.model.sport;

import com.welnenex.cloudsport.model.base.BaseModel;

/**
 * 类描述：活动实体
 */
public class Sport extends BaseModel {
    private static final long serialVersionUID = 1;
    /**
     * Numbers such as maxNum, perCost and activityNum, and the start and end dates, are all text.
     * Compared as strings, "9" sorts after "10", so parse them before comparing or sorting.
     */
    public String activityNum, actId,
            actName, sportType, actlaunchType,
            district, actAddress, startDate,
            status, endDate, latiTude, longiTude,
            actDescription, country, pro, city,
            perCost, payType, isToll, maxNum, createDate,
            oTypeValue, distance, actPlan; //活动方案
    /**
     * Only actBigPicPath gets the initializer in this shared declaration. actSmallPicPath starts
     * null, while actBigPicPath starts as a fixed image URL, so a Sport that never receives a big
     * picture still returns a non-null path.
     */
    public String actSmallPicPath, actBigPicPath = "http://a.hiphotos.baidu.com/baike/c0%3Dbaike80%2C5%2C5%2C80%2C26/sign=b60bbc0cd209b3deffb2ec3aadd607e4/dbb44aed2e738bd45359a955a28b87d6277ff95e.jpg";
    /**
     * Reached through two accessor pairs, getActGroupId/setActGroupId and
     * getActGroupid/setActGroupid, which both read and write this one field. A bean tool sees two
     * properties, actGroupId and actGroupid, backed by the same value.
     */
    private String actGroupid;
    private String nickName, launchUserId, isCreate, isJoin, isAttention;
    public String isCollect,//活动收藏
            showStartDate,
            showEndDate,   //活动逻辑删除时间
            isOfficial,   //官方活动标识：1 是官方 0 非官方
            isAddAudit, //同一城市创建运动活动要1个月审核一次
            isTrigPage,// 触发页面标识：1 有 0 无
            trigPageLink; //跳转页面链接；
    private String isUserHtml,//判断是不是web展示页
            htmlUrl;//web展示页路径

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

    public String getActGroupId() {
        return actGroupid;
    }

    public void setActGroupId(String actGroupId) {
        this.actGroupid = actGroupId;
    }

    public String getShowStartDate() {
        return showStartDate;
    }

    public void setShowStartDate(String showStartDate) {
        this.showStartDate = showStartDate;
    }

    public String getShowEndDate() {
        return showEndDate;
    }

    public void setShowEndDate(String showEndDate) {
        this.showEndDate = showEndDate;
    }

    public String getIsOfficial() {
        return isOfficial;
    }

    public void setIsOfficial(String isOfficial) {
        this.isOfficial = isOfficial;
    }

    /**
     * Returns the preset image URL until a setter replaces it; passing null drops that default for
     * good.
     */
    public String getActBigPicPath() {
        return actBigPicPath;
    }

    public void setActBigPicPath(String actBigPicPath) {
        this.actBigPicPath = actBigPicPath;
    }

    /**
     * Static, so it is not a bean property of an instance, and it returns the fixed version id 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getIsAddAudit() {
        return isAddAudit;
    }

    public void setIsAddAudit(String isAddAudit) {
        this.isAddAudit = isAddAudit;
    }

    /**
     * Public like the field itself, so whatever is written directly to isCollect is what this
     * getter returns.
     */
    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getActPlan() {
        return actPlan;
    }

    public void setActPlan(String actPlan) {
        this.actPlan = actPlan;
    }

    public String getIsTrigPage() {
        return isTrigPage;
    }

    public void setIsTrigPage(String isTrigPage) {
        this.isTrigPage = isTrigPage;
    }

    public String getTrigPageLink() {
        return trigPageLink;
    }

    public void setTrigPageLink(String trigPageLink) {
        this.trigPageLink = trigPageLink;
    }

    /**
     * Coordinates are strings, so a caller placing the activity on a map must parse both, and a
     * null leaves it without a position.
     */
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

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public String getActlaunchType() {
        return actlaunchType;
    }

    public void setActlaunchType(String actlaunchType) {
        this.actlaunchType = actlaunchType;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getActAddress() {
        return actAddress;
    }

    public void setActAddress(String actAddress) {
        this.actAddress = actAddress;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Dates are plain strings with no parsing or range check, so an endDate earlier than startDate
     * is accepted as it is.
     */
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getIsToll() {
        return isToll;
    }

    public void setIsToll(String isToll) {
        this.isToll = isToll;
    }

    public String getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(String maxNum) {
        this.maxNum = maxNum;
    }

    public String getPerCost() {
        return perCost;
    }

    public void setPerCost(String perCost) {
        this.perCost = perCost;
    }

    public String getActivityNum() {
        return activityNum;
    }

    public void setActivityNum(String activityNum) {
        this.activityNum = activityNum;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * The lowercase o after "get" follows the field name, and the bean property name this yields
     * is oTypeValue.
     */
    public String getoTypeValue() {
        return oTypeValue;
    }

    public void setoTypeValue(String oTypeValue) {
        this.oTypeValue = oTypeValue;
    }

    /**
     * Stored as given; nothing here computes it from latiTude and longiTude.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getActDescription() {
        return actDescription;
    }

    public void setActDescription(String actDescription) {
        this.actDescription = actDescription;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPro() {
        return pro;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getActSmallPicPath() {
        return actSmallPicPath;
    }

    public void setActSmallPicPath(String actSmallPicPath) {
        this.actSmallPicPath = actSmallPicPath;
    }

    /**
     * This is the second accessor pair over actGroupid, so a change made through either pair shows
     * through the other.
     */
    public String getActGroupid() {
        return actGroupid;
    }

    public void setActGroupid(String actGroupid) {
        this.actGroupid = actGroupid;
    }


    /**
     * payType and isToll are independent strings, and setting one does not change the other.
     */
    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * isCreate, isJoin and isAttention carry no value until set, so a null here is distinct from
     * any "0".
     */
    public String getIsCreate() {
        return isCreate;
    }

    public void setIsCreate(String isCreate) {
        this.isCreate = isCreate;
    }

    public String getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(String isJoin) {
        this.isJoin = isJoin;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLaunchUserId() {
        return launchUserId;
    }

    public void setLaunchUserId(String launchUserId) {
        this.launchUserId = launchUserId;
    }

}
