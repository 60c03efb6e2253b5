/*
 * Profile of a signed-in user. The same class serves as both the outer wrapper and the inner
 * record: data parsed into it can carry the actual profile in the nested loginEntity field, so
 * callers read getLoginEntity() first. Most fields have setters so the profile can be edited
 * locally, but userStatus and the nested entity are read-only. Every value is a string, including
 * numbers such as age, height and weight.
 */
package com.welnenex.cloudsport.model.login;

import java.io.Serializable;

/**
 * 登录用户信息（登录接口返回时包在 loginEntity 中）
 */
public class LoginEntity implements Serializable {

    /**
     * Only deserialisation sets this field. It is null when the data has no such key, so check it
     * before reading through it.
     */
    private LoginEntity loginEntity;
    private String userId;
    private String userType;
    /**
     * Status has a getter only, so it keeps the value it was loaded with and local edits cannot
     * change it.
     */
    private String userStatus;
    private String password;
    private String mobile;
    private String hdnumber;
    private String nickname;
    private String sex;
    /**
     * Age, height and weight are strings, so any arithmetic needs parsing, which throws on null or
     * non-numeric text.
     */
    private String age;
    private String height;
    private String weight;
    /**
     * Two avatar paths and two QR-code paths, each in a big and a small form; they are independent
     * fields, so updating one size does not update the other.
     */
    private String bigpicPath;
    private String smallpicPath;
    private String qrbigpicPath;
    private String qrsmallpicPath;
    private String signature;
    /**
     * Unlike the hobby fields further down, hobby has no matching Name field.
     */
    private String hobby;
    /**
     * Several traits come as a pair: a value field and a matching Name field. Their setters change
     * each half separately, so a caller that edits the value must also set the Name field, or the
     * two will disagree.
     */
    private String conStell;
    private String conStellName;
    /**
     * Role type is a plain string with no matching Name field.
     */
    private String roleType;
    private String sexUality;
    private String sexUalityName;
    private String movieHobby;
    private String movieHobbyName;
    private String musicHobby;
    private String musicHobbyName;
    private String storyHobby;
    private String storyHobbyName;

    /**
     * Returns the nested record, not this one; the result is null unless the parsed data held a
     * nested loginEntity.
     */
    public LoginEntity getLoginEntity() {
        return loginEntity;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHdnumber() {
        return hdnumber;
    }

    public void setHdnumber(String hdnumber) {
        this.hdnumber = hdnumber;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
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

    public String getQrbigpicPath() {
        return qrbigpicPath;
    }

    public void setQrbigpicPath(String qrbigpicPath) {
        this.qrbigpicPath = qrbigpicPath;
    }

    public String getQrsmallpicPath() {
        return qrsmallpicPath;
    }

    public void setQrsmallpicPath(String qrsmallpicPath) {
        this.qrsmallpicPath = qrsmallpicPath;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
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

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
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
}
