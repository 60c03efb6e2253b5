/*
 * Describes one entry in a user's visitor list: who visited, their profile images and text, and
 * when. Dates and the visitor category are kept as strings exactly as supplied; the class computes
 * nothing, including visitorFlag, which must be set by the code building the list.
 */
package com.welnenex.cloudsport.model.my;

import com.welnenex.cloudsport.model.base.BaseModel;

/**
 * @功能：个人访客列表
 **/
public class PersonalVisitorEntity extends BaseModel {
    private static final long serialVersionUID = 1L;

    private String visitorUserId;//用户ID
    private String nickName;//昵称
    /**
     * createDate and visitorDate are separate values; neither is derived from the other here.
     */
    private String createDate;//创建时间
    private String bigpicPath;//个人头像(正方形)
    private String smallpicPath;//圆形头像（我的用）
    private String sigNature;//个性签名
    private String visitorDate;//访问时间
    private String sex;//性别
    private String sportproject; // 运动项目
    private String hobbyProname; // 爱好项目
    /**
     * Age is text like the other fields, so no range is enforced.
     */
    private String age;
    /**
     * Under the ranges in the comment, a visit two days ago is "1", one ten days ago is "2" and
     * one forty days ago is "3"; this class does not fix which category an exact 3- or 30-day
     * visit falls in.
     */
    private String visitorFlag;//访客类型 1：3天内 2：3天外至30天  3：30天外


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

    public String getSigNature() {
        return sigNature;
    }

    public void setSigNature(String sigNature) {
        this.sigNature = sigNature;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSportproject() {
        return sportproject;
    }

    public void setSportproject(String sportproject) {
        this.sportproject = sportproject;
    }

    public String getHobbyProname() {
        return hobbyProname;
    }

    public void setHobbyProname(String hobbyProname) {
        this.hobbyProname = hobbyProname;
    }

    public String getVisitorDate() {
        return visitorDate;
    }

    public void setVisitorDate(String visitorDate) {
        this.visitorDate = visitorDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getVisitorFlag() {
        return visitorFlag;
    }

    public void setVisitorFlag(String visitorFlag) {
        this.visitorFlag = visitorFlag;
    }
}
