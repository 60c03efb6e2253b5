/*
 * Read-only record for content quoted inside a post, with fields for the poster, the text, a place
 * and dates, a price range, a praise count and photos. A given item may fill only some of these
 * fields, and the rest stay null.
 */
package com.welnenex.cloudsport.model.dynamic;

import java.io.Serializable;
import java.util.List;

/**
 * 动态中引用的内容（活动、场馆、俱乐部等）
 */
public class IncludeNoteEntity implements Serializable {

    private String noteId;
    private String nickName;
    private String userPicPath;
    private String bigPicPath;
    private String logoPath;
    private String noteContent;
    private String relDate;
    private String relAddress;
    private String actName;
    private String proName;
    private String clubType;
    private String startDate;
    private String endDate;
    /**
     * Month and day are separate strings kept alongside startDate and endDate, and nothing here
     * derives any one of them from the others.
     */
    private String month;
    private String day;
    private String times;
    /**
     * Prices and counts are strings, so any arithmetic needs parsing, and a null or empty value
     * fails there; perPrice sits next to a separate low and high pair.
     */
    private String perPrice;
    private String lowPrice;
    private String highPrice;
    private String praiseCount;
    /**
     * Null when absent, so callers must tell a missing list apart from an empty one.
     */
    private List<PhotoEntity> photoList;

    public String getNoteId() {
        return noteId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserPicPath() {
        return userPicPath;
    }

    public String getBigPicPath() {
        return bigPicPath;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public String getRelDate() {
        return relDate;
    }

    public String getRelAddress() {
        return relAddress;
    }

    public String getActName() {
        return actName;
    }

    public String getProName() {
        return proName;
    }

    public String getClubType() {
        return clubType;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getTimes() {
        return times;
    }

    public String getPerPrice() {
        return perPrice;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public String getHighPrice() {
        return highPrice;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public List<PhotoEntity> getPhotoList() {
        return photoList;
    }
}
