/*
 * Holds the profile of the user who launched an activity: identity, contact, avatar paths, follow
 * and join flags, level, activity count and sport hobbies. It implements Serializable and keeps
 * every field private as a String, so values change only through the setters, which store them
 * unchanged.
 */
package com.welnenex.cloudsport.model.sport;

import java.io.Serializable;

/**
 * 类描述：发起活动者信息实体
 *<p>nickName  : //昵称
 2.  age   ://年龄
 3.  sex  ://性别(0:女；1:男)
 4.  mobile  : //手机
 5.  createUser
 7.  createDate ://创建时间
 8.  attentionNum ://关注数
 9.  userBigPicPath :	//大头像
 10.  userSmallPicPath ://小头像
 11.  isAttention  :	//是否关注(0:否；1:是)
 12.  activityNum ://已发起活动数
 13.  isJoin//是否参加(0:否；1:是)
 14.  levelIcon  ://等级
 15.  hobbyProname ://兴趣项目名称
 16.  sportproject ://运动喜好项目编码
 */
public class SportCreateUser implements Serializable {
    /**
     * Declared explicitly as 1, so serialized copies made before a field is added or removed still
     * deserialize, with any missing fields left null. Change it only to reject old copies.
     */
    private static final long serialVersionUID = 1;
    /**
     * attentionNum, like age and activityNum, is text, and sorting it as a string puts "100"
     * before "99", so parse it first.
     */
    private String nickName,age,sex,mobile,attentionNum,userBigPicPath; //昵称 年龄 性别 手机 粉丝数 大头像
    /**
     * isAttention and isJoin hold "0" or "1" per the class notes, but a null means no value was
     * set, which a check for "0" would not catch.
     */
    private String userSmallPicPath,isAttention,activityNum,isJoin,levelIcon,createUser,createDate; //小头像 是否关注 已发起活动数 是否参加 等级
    /**
     * hobbyProname and sportproject are set independently, so the name and the code can drift
     * apart unless both are updated together.
     */
    private String hobbyProname,sportproject;


    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(String attentionNum) {
        this.attentionNum = attentionNum;
    }

    public String getUserBigPicPath() {
        return userBigPicPath;
    }

    public void setUserBigPicPath(String userBigPicPath) {
        this.userBigPicPath = userBigPicPath;
    }

    public String getUserSmallPicPath() {
        return userSmallPicPath;
    }

    public void setUserSmallPicPath(String userSmallPicPath) {
        this.userSmallPicPath = userSmallPicPath;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(String isJoin) {
        this.isJoin = isJoin;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getActivityNum() {
        return activityNum;
    }

    public void setActivityNum(String activityNum) {
        this.activityNum = activityNum;
    }

    public String getHobbyProname() {
        return hobbyProname;
    }

    public void setHobbyProname(String hobbyProname) {
        this.hobbyProname = hobbyProname;
    }

    public String getSportproject() {
        return sportproject;
    }

    public void setSportproject(String sportproject) {
        this.sportproject = sportproject;
    }

}
