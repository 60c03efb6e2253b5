/*
 * Models one home-feed post: its location, topic and anonymity, the posting user, an album photo
 * with its size, like and comment counts, and whether the post is liked. It extends BaseModel and
 * adds only String fields, each with a bare getter and setter that store and return the value
 * unchanged. The fields have package access, so code in the same package may read or write them
 * directly without going through the accessors.
 */
package com.welnenex.cloudsport.model.show;

import com.welnenex.cloudsport.model.base.BaseModel;

/**
 * 类描述：首页动态实体
 */
public class ShowEntityList extends BaseModel {

    String hotId; //热点id
    String label; //标签
    String showId;
    /**
     * Coordinates are held as text, so any distance math must parse them first. The distance field
     * is a separate stored value and is not computed from them here.
     */
    String longiTude;   //经度
    String latiTude;  //纬度
    String topic; //标题
    /**
     * Anonymity is a string marker paired with anonyId, and nothing here checks that the two
     * agree.
     */
    String anonyStatus; //匿名标识
    String anonyId; //匿名ID
    String createDate; //这是创建时间
    String relUserId; //用户ID
    String nickName; //昵称
    String sex; //性别
    String age;//年龄
    String usersmallPath; //头像 路径
    String albumId; //相册ID
    /**
     * The like and comment counts are strings, so sorting or adding them needs a numeric parse,
     * and a null or non-numeric value fails at that parse, not here.
     */
    String chanNum;//点赞数
    String commNum; //评论数
    String albumPhoId; //相册照片ID
    String bigpicPath; //大图
    String smallpicPath; //小图
    /**
     * Width and height are text as well, so parse both before computing an aspect ratio; for
     * example, "600" by "400" gives 1.5.
     */
    String width; //图片宽度
    String height; //图片高度
    /**
     * Unlike the 0/1 flags in SportEntity, a post that is not liked carries "2" here, so a check
     * against "0" never matches.
     */
    String praFlag; //是否点赞 1 是 2 否
    String distance; //距离
    /**
     * Kept apart from createDate, and the class never derives one from the other.
     */
    String showDate; //活化时间
    /**
     * Held as one String rather than a list, so any per-user handling needs its own parsing.
     */
    String praiseUserList; //点赞用户列表

    public String getHotId() {
        return hotId;
    }

    public void setHotId(String hotId) {
        this.hotId = hotId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAnonyStatus() {
        return anonyStatus;
    }

    public void setAnonyStatus(String anonyStatus) {
        this.anonyStatus = anonyStatus;
    }

    public String getAnonyId() {
        return anonyId;
    }

    public void setAnonyId(String anonyId) {
        this.anonyId = anonyId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getRelUserId() {
        return relUserId;
    }

    public void setRelUserId(String relUserId) {
        this.relUserId = relUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getUsersmallPath() {
        return usersmallPath;
    }

    public void setUsersmallPath(String usersmallPath) {
        this.usersmallPath = usersmallPath;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getChanNum() {
        return chanNum;
    }

    public void setChanNum(String chanNum) {
        this.chanNum = chanNum;
    }

    public String getCommNum() {
        return commNum;
    }

    public void setCommNum(String commNum) {
        this.commNum = commNum;
    }

    public String getAlbumPhoId() {
        return albumPhoId;
    }

    public void setAlbumPhoId(String albumPhoId) {
        this.albumPhoId = albumPhoId;
    }

    public String getBigpicPath() {
        return bigpicPath;
    }

    public void setBigpicPath(String bigpicPath) {
        this.bigpicPath = bigpicPath;
    }

    public String getSmallpicPath() {
        return smallpicPath;
    }

    public void setSmallpicPath(String smallpicPath) {
        this.smallpicPath = smallpicPath;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getPraFlag() {
        return praFlag;
    }

    public void setPraFlag(String praFlag) {
        this.praFlag = praFlag;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getPraiseUserList() {
        return praiseUserList;
    }

    public void setPraiseUserList(String praiseUserList) {
        this.praiseUserList = praiseUserList;
    }
}
