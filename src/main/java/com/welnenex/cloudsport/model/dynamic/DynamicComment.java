/*
 * Record of one comment on a post, with the author, text, dates, a praise flag and count, and the
 * fields of a quoted reply; only the praise pair can change after loading.
 */
package com.welnenex.cloudsport.model.dynamic;

import java.io.Serializable;

/**
 * 动态评论
 */
public class DynamicComment implements Serializable {

    private String commId;
    private String commUserId;
    private String nickName;
    private String bigPicPath;
    private String content;
    private String commDate;
    private String pageCommDate;
    /**
     * praFlag and praNum both have setters so a like can be updated locally; keep the two in step,
     * because nothing here ties one to the other.
     */
    private String praFlag;
    private String praNum;
    /**
     * The three reply fields describe a quoted comment and stay null when unset.
     */
    private String replyNickName;
    private String replyBigPicPath;
    private String replyContent;

    public String getCommId() {
        return commId;
    }

    public String getCommUserId() {
        return commUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getBigPicPath() {
        return bigPicPath;
    }

    public String getContent() {
        return content;
    }

    public String getCommDate() {
        return commDate;
    }

    public String getPageCommDate() {
        return pageCommDate;
    }

    public String getPraFlag() {
        return praFlag;
    }

    public void setPraFlag(String praFlag) {
        this.praFlag = praFlag;
    }

    public String getPraNum() {
        return praNum;
    }

    public void setPraNum(String praNum) {
        this.praNum = praNum;
    }

    public String getReplyNickName() {
        return replyNickName;
    }

    public String getReplyBigPicPath() {
        return replyBigPicPath;
    }

    public String getReplyContent() {
        return replyContent;
    }
}
