/*
 * Profile of one user as a BaseModel subclass with plain string properties: identity and images,
 * relation flags, and preference pairs. Each preference appears twice, as a raw field and a
 * companion Name field; the class never derives one from the other, so whoever fills it must set
 * both for them to match. Flags such as isFriend and isCoach are strings, not booleans, so their
 * values are whatever the producer writes. Nothing here validates, trims or defaults a value;
 * every getter returns the stored reference or null.
 */
package com.welnenex.cloudsport.model.my;

import com.welnenex.cloudsport.model.base.BaseModel;

/**
 * 【我的个人类】
 *
 */
public class PersonalEntity extends BaseModel {
    /**
     * Explicit version number so serialized forms stay compatible across builds while the field
     * set is unchanged.
     */
    private static final long serialVersionUID = 8982883750850779172L;
    /**
     * The field and its accessors are spelled hoobyProject, which is the property name bean-style
     * tools will use.
     */
    private String hoobyProject;//爱好项目
    /**
     * Separate from hoobyProject; no code here combines the two, so this value must be set on its
     * own.
     */
    private String hobbyProname;//合并爱好项目
    private String nickName;//昵称
    private String age;//年龄
    private String sex;//性别
    /**
     * The two image paths are kept independently; setting one never updates the other.
     */
    private String bigpicPath;//个人头像(正方形)
    private String smallpicPath;//个人小头像(圆形)
    private String sigNature;//个性签名
    /**
     * These three flags are free strings; reading them as booleans needs the producer's encoding,
     * and an unset flag reads as null.
     */
    private String isAttention; // 是否关注
    private String isFriend; // 是否为好友
    private String isCoach; // 是否为教练员
    private String mobile; // 手机号
    private String sexUality;//性取向
    /**
     * Companion text for sexUality; both are set and read independently, so either can be null
     * while the other is filled.
     */
    private String sexUalityName;
    private String conStell;//星座
    private String conStellName;
    private String movieHobby;//电影偏好
    private String movieHobbyName;
    private String musicHobby;//音乐偏好
    private String musicHobbyName;
    private String storyHobby;//图书偏好
    private String storyHobbyName;
    /**
     * Stored as a string like the other flags, so an unset value reads as null rather than false.
     */
    private String isCLubMan;//是否俱乐部成员
    private String visitorUserId;

    public String getVisitorUserId() {
        return visitorUserId;
    }

    public void setVisitorUserId(String visitorUserId) {
        this.visitorUserId = visitorUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSigNature() {
        return sigNature;
    }

    public void setSigNature(String sigNature) {
        this.sigNature = sigNature;
    }

    public String getHoobyProject() {
        return hoobyProject;
    }

    public void setHoobyProject(String hoobyProject) {
        this.hoobyProject = hoobyProject;
    }

    public String getHobbyProname() {
        return hobbyProname;
    }

    public void setHobbyProname(String hobbyProname) {
        this.hobbyProname = hobbyProname;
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

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public String getIsCoach() {
        return isCoach;
    }

    public void setIsCoach(String isCoach) {
        this.isCoach = isCoach;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSexUality() {
        return sexUality;
    }

    public void setSexUality(String sexUality) {
        this.sexUality = sexUality;
    }

    public String getSexUalityName() {
        return sexUalityName;
    }

    public void setSexUalityName(String sexUalityName) {
        this.sexUalityName = sexUalityName;
    }

    public String getConStell() {
        return conStell;
    }

    public void setConStell(String conStell) {
        this.conStell = conStell;
    }

    public String getConStellName() {
        return conStellName;
    }

    public void setConStellName(String conStellName) {
        this.conStellName = conStellName;
    }

    public String getMovieHobby() {
        return movieHobby;
    }

    public void setMovieHobby(String movieHobby) {
        this.movieHobby = movieHobby;
    }

    public String getMovieHobbyName() {
        return movieHobbyName;
    }

    public void setMovieHobbyName(String movieHobbyName) {
        this.movieHobbyName = movieHobbyName;
    }

    public String getMusicHobby() {
        return musicHobby;
    }

    public void setMusicHobby(String musicHobby) {
        this.musicHobby = musicHobby;
    }

    public String getMusicHobbyName() {
        return musicHobbyName;
    }

    public void setMusicHobbyName(String musicHobbyName) {
        this.musicHobbyName = musicHobbyName;
    }

    public String getStoryHobby() {
        return storyHobby;
    }

    public void setStoryHobby(String storyHobby) {
        this.storyHobby = storyHobby;
    }

    public String getStoryHobbyName() {
        return storyHobbyName;
    }

    public void setStoryHobbyName(String storyHobbyName) {
        this.storyHobbyName = storyHobbyName;
    }

    public String getIsCLubMan() {
        return isCLubMan;
    }

    public void setIsCLubMan(String isCLubMan) {
        this.isCLubMan = isCLubMan;
    }
}
