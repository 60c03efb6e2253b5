/*
 * Read-only record of one comment: an id, author details, text in two fields, two date strings, a
 * second nickname and a type, all held as strings.
 */
package com.welnenex.cloudsport.model.comm;

import java.io.Serializable;

/**
 * 评论
 */
public class Comment implements Serializable {

    private String commId;
    private String createUser;
    private String nickName;
    private String sex;
    private String bigPicpath;
    private String content;
    /**
     * The two text fields are independent, and neither is derived from the other here.
     */
    private String highLevelContent;
    /**
     * The two date strings sit side by side, and nothing here derives one from the other.
     */
    private String commDate;
    private String pagecommDate;
    private String bynickName;
    private String pubType;

    public String getCommId() {
        return commId;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getBigPicpath() {
        return bigPicpath;
    }

    public String getContent() {
        return content;
    }

    public String getHighLevelContent() {
        return highLevelContent;
    }

    public String getCommDate() {
        return commDate;
    }

    public String getPagecommDate() {
        return pagecommDate;
    }

    public String getBynickName() {
        return bynickName;
    }

    public String getPubType() {
        return pubType;
    }
}
