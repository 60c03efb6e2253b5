/*
 * Describes one venue: identity and pictures, contact, location and routes, coordinates and
 * distance, descriptive text, counts for comments, invitations, activities and likes, price and
 * selection limits, sale flags, opening window and share data. All values are strings. Only the
 * invite count, like count and like flag have setters, so those three can be updated in place
 * while the rest stay as loaded.
 */
package com.welnenex.cloudsport.model.venues;

import java.io.Serializable;

/**
 * 场馆信息
 */
public class Venues implements Serializable {

    private String venueId;
    private String venName;
    private String venueBigPicPath;
    private String logoPicPath;
    private String mobile;
    /**
     * Rating kept as text; parse it, e.g. "4.5" to 4.5, before drawing or comparing.
     */
    private String star;
    private String saleForm;
    private String sportType;
    private String orgCode;
    private String city;
    private String venuAddress;
    private String detailAddress;
    private String busRoute;
    private String metroRoute;
    /**
     * Coordinates are strings; Double.parseDouble must turn them into numbers before any distance
     * math, and a null value throws.
     */
    private String latiTude;
    private String longiTude;
    /**
     * Distance is stored text as received, not computed here from latiTude and longiTude.
     */
    private String distance;
    private String introduce;
    private String serviceInfo;
    private String commNum;
    private String inviteNum;
    private String venueActNums;
    /**
     * Like count and flag both have setters so they can be kept in step locally; updating one
     * without the other leaves them out of step.
     */
    private String praNum;
    private String praFlag;
    private String perPrice;
    private String lowPriceKz;
    /**
     * Selection limits are strings too; a minimum of "2" and a maximum of "4" must be parsed
     * before checking that 3 chosen slots fall in range.
     */
    private String venSelCount;
    private String venSelMinCount;
    private String isCrossBuy;
    /**
     * Flags such as isCrossBuy and isSubVenue are strings, so tests compare text rather than
     * booleans.
     */
    private String isSubVenue;
    private String startDate;
    private String endDate;
    private String timeInterval;
    private String explainTitle;
    private String explainDate;
    private String explainTime;
    private String createDate;
    private String shareUrl;
    private String weather;

    public String getVenueId() {
        return venueId;
    }

    public String getVenName() {
        return venName;
    }

    public String getVenueBigPicPath() {
        return venueBigPicPath;
    }

    public String getLogoPicPath() {
        return logoPicPath;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStar() {
        return star;
    }

    public String getSaleForm() {
        return saleForm;
    }

    public String getSportType() {
        return sportType;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getCity() {
        return city;
    }

    public String getVenuAddress() {
        return venuAddress;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getBusRoute() {
        return busRoute;
    }

    public String getMetroRoute() {
        return metroRoute;
    }

    public String getLatiTude() {
        return latiTude;
    }

    public String getLongiTude() {
        return longiTude;
    }

    public String getDistance() {
        return distance;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getServiceInfo() {
        return serviceInfo;
    }

    public String getCommNum() {
        return commNum;
    }

    public String getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(String inviteNum) {
        this.inviteNum = inviteNum;
    }

    public String getVenueActNums() {
        return venueActNums;
    }

    public String getPraNum() {
        return praNum;
    }

    public void setPraNum(String praNum) {
        this.praNum = praNum;
    }

    public String getPraFlag() {
        return praFlag;
    }

    public void setPraFlag(String praFlag) {
        this.praFlag = praFlag;
    }

    public String getPerPrice() {
        return perPrice;
    }

    public String getLowPriceKz() {
        return lowPriceKz;
    }

    public String getVenSelCount() {
        return venSelCount;
    }

    public String getVenSelMinCount() {
        return venSelMinCount;
    }

    public String getIsCrossBuy() {
        return isCrossBuy;
    }

    public String getIsSubVenue() {
        return isSubVenue;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    public String getExplainTitle() {
        return explainTitle;
    }

    public String getExplainDate() {
        return explainDate;
    }

    public String getExplainTime() {
        return explainTime;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getWeather() {
        return weather;
    }
}
