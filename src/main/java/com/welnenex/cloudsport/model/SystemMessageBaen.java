/*
 * Mutable record of one system message, holding two user ids, a name and avatar, the text, two
 * date strings and two status flags, all as strings.
 */
package com.welnenex.cloudsport.model;

import java.io.Serializable;

/**
 * 系统消息
 */
public class SystemMessageBaen implements Serializable {

    private String userId;
    private String userName;
    private String userHead;
    private String fromUserId;
    private String message;
    /**
     * Two date strings are kept separately; nothing here derives showdate from date, so a writer
     * must set both of them.
     */
    private String date;
    private String showdate;
    private String flag;
    /**
     * The read state is a string rather than a boolean, so comparisons must match the exact text
     * the writer used; null means it was never set.
     */
    private String isRead;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getShowdate() {
        return showdate;
    }

    public void setShowdate(String showdate) {
        this.showdate = showdate;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}
