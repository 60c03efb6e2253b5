/*
 * Holds one public account's profile as seen by a given user: names, images, share link, counts
 * and that user's like and collect flags. Every field is a String set through a plain setter with
 * no checks, and the class does not extend BaseModel.
 */
package com.welnenex.cloudsport.model.publicno;

public class PublicInfoEntity {
    private String sloganName;		//公众号名称
    private String pubNoId;		    //公众号ID
    private String userId;		    //用户ID
    /**
     * praNum and clickNum are counts kept as text. Doing arithmetic on them needs
     * Integer.parseInt, which throws NumberFormatException on null, empty or non-numeric values.
     */
    private String praNum;		    //公众号点赞次数
    /**
     * Both flags use 1 and 2 rather than 0 and 1, so a test such as "2".equals(praFlag) detects
     * the liked state. A null flag counts as neither value.
     */
    private String praFlag;		    //公众号点赞标识(1：没点赞 2：已点赞)
    private String collFlag;		//公众号收藏标识(1：没收藏 2：已收藏)
    private String clickNum;		//公众号查看次数
    private String shareUrl;		//公众号分享链接
    private String logoUrl;		    //公众号logo
    private String nickName;		//公众号负责人呢称
    private String smallPicPath;	//公众号小图地址
    private String bigPicPath;		//公众号大图地址
    /**
     * The field, getter and setter all spell introDuction with a capital D, so anything that maps
     * by accessor name sees that spelling.
     */
    private String introDuction;	//公众号简介

    public String getBigPicPath() {
        return bigPicPath;
    }

    public void setBigPicPath(String bigPicPath) {
        this.bigPicPath = bigPicPath;
    }

    public String getClickNum() {
        return clickNum;
    }

    public void setClickNum(String clickNum) {
        this.clickNum = clickNum;
    }

    public String getCollFlag() {
        return collFlag;
    }

    public void setCollFlag(String collFlag) {
        this.collFlag = collFlag;
    }

    public String getIntroDuction() {
        return introDuction;
    }

    public void setIntroDuction(String introDuction) {
        this.introDuction = introDuction;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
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

    public String getPraNum() {
        return praNum;
    }

    public void setPraNum(String praNum) {
        this.praNum = praNum;
    }

    public String getPubNoId() {
        return pubNoId;
    }

    public void setPubNoId(String pubNoId) {
        this.pubNoId = pubNoId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSloganName() {
        return sloganName;
    }

    public void setSloganName(String sloganName) {
        this.sloganName = sloganName;
    }

    public String getSmallPicPath() {
        return smallPicPath;
    }

    public void setSmallPicPath(String smallPicPath) {
        this.smallPicPath = smallPicPath;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
