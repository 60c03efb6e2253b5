/*
 * Holds one person's club membership record as flat strings: identity (ids, names, mobile, sex,
 * age, pictures), club standing (duty, join and exit details, audit and sign status) and creation
 * and update columns. Every field is a String with a plain getter and setter, and none of them
 * validate, default or convert anything. So each field is null until set, and codes, counts and
 * dates stay in whatever text form the producer wrote. It extends BaseModel and carries whatever
 * that type defines.
 */
package com.welnenex.cloudsport.model.club;

import com.welnenex.cloudsport.model.base.BaseModel;

/**
 * 人员拓展信息
 * 
 */
public class PersonalExt extends BaseModel {

	/**
	 * Counts such as this one and attentionNum are text, so summing or comparing them needs
	 * Integer.parseInt, which throws on null or non-digit values.
	 */
	private String actNum;    //参与活动数量
	private String age;  //年龄
	private String attentionNum;  //关注数量
	/**
	 * Compare codes with "1".equals(auditStatus) style checks, because == on strings is unreliable
	 * and a null field then safely matches no code.
	 */
	private String auditStatus;    //审核状态 0 待审核 1 已审核 2 审核不通过
	private String bigPicPath;
	/**
	 * Birthday and the date fields below are plain strings that nothing here parses or checks, so
	 * age is not derived from birthday and the two can disagree.
	 */
	private String birthday;
	private String clubCreateDate;
	private String clubCreateUser;
	/**
	 * clubId, clubMemId, clubUserId and userId are four separate values, and setting one never
	 * fills or checks another.
	 */
	private String clubId;      //俱乐部ID
	private String clubMemId;
	private String clubUserId;      // 俱乐部用户ID
	private String createDate;
	private String createUser;
	private String delFlag;      // 1：删除 0 正常
	/**
	 * An admin check must treat null, "" and "0" alike as an ordinary member, so testing only for
	 * "0" would misclassify an unset duty.
	 */
	private String duty;      //为空或0为普通会员 1为管理员 2为超级管理员
	/**
	 * exitDate, exitReason and otherReasonValue are independent fields, and nothing here clears
	 * them when isJoin changes.
	 */
	private String exitDate;      //退出社团时间
	private String exitReason;      //退出社团理由
	private String hobbyProname;      //爱好
	private String introduct;      //介绍
	private String isAttention;      //是否关注
	private String isJoin;      //是否加入了俱乐部 0 未加入 1 已加入
	private String isMain;      //是否是主要的，0 不是 1  是
	private String joinDate;      //'加入时间',
	private String levelIcon;      //徽章icon
	private String mobile;      //手机号码
	/**
	 * netName and nickName are stored apart, and neither setter copies into the other.
	 */
	private String netName;      //网名
	private String nickName;      //昵称
	private String otherReasonValue;      //其他理由填写'
	private String publiPath;  // 相册公开路径
	private String sex;      //性别 0 男 1 女'
	private String signStatus;      //签名状态 0 已签名 1 未签名
	/**
	 * smallPicPath and bigPicPath are separate, and nothing derives one path from the other.
	 */
	private String smallPicPath;
	private String sportproject;
	private String updateDate;
	private String updateUser;
	private String userId;  //  用户ID
	private String userName;      //用户名称

	public String getActNum() {
		return actNum;
	}

	public void setActNum(String actNum) {
		this.actNum = actNum;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getAttentionNum() {
		return attentionNum;
	}

	public void setAttentionNum(String attentionNum) {
		this.attentionNum = attentionNum;
	}

	public String getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}

	public String getBigPicPath() {
		return bigPicPath;
	}

	public void setBigPicPath(String bigPicPath) {
		this.bigPicPath = bigPicPath;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getClubCreateDate() {
		return clubCreateDate;
	}

	public void setClubCreateDate(String clubCreateDate) {
		this.clubCreateDate = clubCreateDate;
	}

	public String getClubCreateUser() {
		return clubCreateUser;
	}

	public void setClubCreateUser(String clubCreateUser) {
		this.clubCreateUser = clubCreateUser;
	}

	public String getClubId() {
		return clubId;
	}

	public void setClubId(String clubId) {
		this.clubId = clubId;
	}

	public String getClubMemId() {
		return clubMemId;
	}

	public void setClubMemId(String clubMemId) {
		this.clubMemId = clubMemId;
	}

	public String getClubUserId() {
		return clubUserId;
	}

	public void setClubUserId(String clubUserId) {
		this.clubUserId = clubUserId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	/**
	 * Nothing here filters on this flag, so a record marked deleted is read like any other.
	 */
	public String getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	public String getDuty() {
		return duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public String getExitDate() {
		return exitDate;
	}

	public void setExitDate(String exitDate) {
		this.exitDate = exitDate;
	}

	public String getExitReason() {
		return exitReason;
	}

	public void setExitReason(String exitReason) {
		this.exitReason = exitReason;
	}

	public String getHobbyProname() {
		return hobbyProname;
	}

	public void setHobbyProname(String hobbyProname) {
		this.hobbyProname = hobbyProname;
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

	public String getJoinDate() {
		return joinDate;
	}

	public void setJoinDate(String joinDate) {
		this.joinDate = joinDate;
	}

	public String getLevelIcon() {
		return levelIcon;
	}

	public void setLevelIcon(String levelIcon) {
		this.levelIcon = levelIcon;
	}

	/**
	 * Returns the stored mobile as is, with no masking or formatting.
	 */
	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getOtherReasonValue() {
		return otherReasonValue;
	}

	public void setOtherReasonValue(String otherReasonValue) {
		this.otherReasonValue = otherReasonValue;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSignStatus() {
		return signStatus;
	}

	public void setSignStatus(String signStatus) {
		this.signStatus = signStatus;
	}

	public String getSmallPicPath() {
		return smallPicPath;
	}

	public void setSmallPicPath(String smallPicPath) {
		this.smallPicPath = smallPicPath;
	}

	public String getSportproject() {
		return sportproject;
	}

	public void setSportproject(String sportproject) {
		this.sportproject = sportproject;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Returns userId, not clubUserId, so callers needing the club-side id must use getClubUserId.
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public String getUpdateUser() {
		return updateUser;
	}

	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * Returns the raw code string, not a boolean, and a null value means unset rather than "0".
	 */
	public String getIsMain() {
		return isMain;
	}

	public void setIsMain(String isMain) {
		this.isMain = isMain;
	}

	public String getIntroduct() {
		return introduct;
	}

	public void setIntroduct(String introduct) {
		this.introduct = introduct;
	}

	public String getPubliPath() {
		return publiPath;
	}

	public void setPubliPath(String publiPath) {
		this.publiPath = publiPath;
	}

	public String getNetName() {
		return netName;
	}

	public void setNetName(String netName) {
		this.netName = netName;
	}


	
}
