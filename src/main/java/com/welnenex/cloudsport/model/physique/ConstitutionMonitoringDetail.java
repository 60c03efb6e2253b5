/*
 * Carries the full record for one physique testing point as plain String fields, read and written
 * only through getter and setter pairs. No setter checks or converts its input. Every field starts
 * as null and keeps whatever text, null or empty string the caller last passed in.
 */
package com.welnenex.cloudsport.model.physique;

import com.welnenex.cloudsport.model.base.BaseModel;

public class ConstitutionMonitoringDetail extends BaseModel{
    private String physiName;// 体质名称
    private String physiId; /** 体质ID */
    /**
     * The field comments call picPath the high-resolution image and smallPicPath the thumbnail.
     * ConstitutionMonitoringList uses picPath for its thumbnail, so the same field name does not
     * point to the same image size in the two classes.
     */
    private String picPath; //高清图片
    private String pointAddress;// 检测点地址
    private String contactPhone;// 联系电话
    private String openTime;// 开放时间
    private String physiIntroduce;// 体质介绍
    private String smallPicPath; //缩略图
    /**
     * itemName is a single String here, whereas ConstitutionMonitoring_Detail holds its test items
     * as a list of maps.
     */
    private String itemName; //可查项目
    private String description;//简介
    /**
     * isUseHtml is a flag kept as text with no check here and sits beside htmlUrl. Comparing it
     * needs equals, since == on two Strings compares references, not contents.
     */
    private String isUseHtml;
    private String htmlUrl;

    public String getPhysiId() {
        return physiId;
    }

    public void setPhysiId(String physiId) {
        this.physiId = physiId;
    }

    public String getPhysiName() {
        return physiName;
    }

    public void setPhysiName(String physiName) {
        this.physiName = physiName;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getPointAddress() {
        return pointAddress;
    }

    public void setPointAddress(String pointAddress) {
        this.pointAddress = pointAddress;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getPhysiIntroduce() {
        return physiIntroduce;
    }

    public void setPhysiIntroduce(String physiIntroduce) {
        this.physiIntroduce = physiIntroduce;
    }

    public String getSmallPicPath() {
        return smallPicPath;
    }

    public void setSmallPicPath(String smallPicPath) {
        this.smallPicPath = smallPicPath;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getIsUseHtml() {
        return isUseHtml;
    }

    public void setIsUseHtml(String isUseHtml) {
        this.isUseHtml = isUseHtml;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
