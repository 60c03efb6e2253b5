/*
 * Serializable record for one entry, holding string fields with getters and setters, plus a
 * boolean selection flag. The flag has two setters, setIsSelected and setSelected, which both
 * write the same field, and isSelected reads it. Either setter name therefore works when
 * populating or toggling an entry.
 */
package com.obdeno.meetwalk.model;

import java.io.Serializable;

public class RecStranger implements Serializable {

    /**
     * Mileage and count values are kept as strings, so they must be parsed before any arithmetic
     * or numeric sorting.
     */
    private String mileAge;
    private String nickName;
    private String praFlag;
    private String sex;
    private String totalMileage;
    private String totalNum;
    private String userId;
    private String imgUrl;
    /**
     * Starts false, so every new entry is unselected until one of the two setters changes it.
     */
    private boolean isSelected = false;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Same effect as setSelected below; both assign the single isSelected field.
     */
    public void setIsSelected(boolean selected) {
        this.isSelected = selected;
    }

    public String getMileAge() {
        return mileAge;
    }

    public void setMileAge(String mileAge) {
        this.mileAge = mileAge;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPraFlag() {
        return praFlag;
    }

    public void setPraFlag(String praFlag) {
        this.praFlag = praFlag;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(String totalMileage) {
        this.totalMileage = totalMileage;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
