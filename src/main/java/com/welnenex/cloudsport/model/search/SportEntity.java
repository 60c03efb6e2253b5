/*
 * Describes one sport appointment in search results: its id, who launched it and whether
 * anonymously, its subject and dates, and the launcher's sex and two picture paths. Every value is
 * a String with a plain getter and setter, so flags such as isAnony and sex are compared as text,
 * not numbers, and all of them start out null.
 */
package com.welnenex.cloudsport.model.search;

/**
 * 类描述：运动
 */
public class SportEntity {
    private String appointId; // 预约id
    private String isAnony; // 是否匿名发起 ( 0否/1是)
    /**
     * Read together with isAnony, but nothing here ties the two, so an anonyId may be set while
     * isAnony is "0".
     */
    private String anonyId; // 匿名发起id
    private String appointStatus;
    private String appointUserId; //活动发起 user id

    private String subject; //主题
    /**
     * appointDate and createDate are kept as unparsed strings, so any format check or ordering has
     * to happen wherever they are read.
     */
    private String appointDate; //活动日期
    private String createDate; // 创建时间

    private String sex; // 性别（0:女；1:男）
    /**
     * The big and small paths are independent, and setting one never fills in the other.
     */
    private String userbigPath; //大图
    private String usersmallPath; //小图

    public String getAppointId() {
        return appointId;
    }

    public void setAppointId(String appointId) {
        this.appointId = appointId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getIsAnony() {
        return isAnony;
    }

    public void setIsAnony(String isAnony) {
        this.isAnony = isAnony;
    }

    public String getAnonyId() {
        return anonyId;
    }

    public void setAnonyId(String anonyId) {
        this.anonyId = anonyId;
    }

    public String getAppointStatus() {
        return appointStatus;
    }

    public void setAppointStatus(String appointStatus) {
        this.appointStatus = appointStatus;
    }

    public String getAppointUserId() {
        return appointUserId;
    }

    public void setAppointUserId(String appointUserId) {
        this.appointUserId = appointUserId;
    }

    public String getAppointDate() {
        return appointDate;
    }

    public void setAppointDate(String appointDate) {
        this.appointDate = appointDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserbigPath() {
        return userbigPath;
    }

    public void setUserbigPath(String userbigPath) {
        this.userbigPath = userbigPath;
    }

    public String getUsersmallPath() {
        return usersmallPath;
    }

    public void setUsersmallPath(String usersmallPath) {
        this.usersmallPath = usersmallPath;
    }
}
