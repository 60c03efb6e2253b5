/*
 * Describes one member record with profile strings (nickname, pictures, sex, level, profession,
 * age) and sign-up strings (status, id, date, cultId), plus a list of TrainMember objects. The
 * list's element type is the class itself, so the same type can act as a wrapper around a list and
 * as each item in it. Every value, age and dates included, is stored as a string with no parsing
 * or checks.
 */
package com.welnenex.cloudsport.model.train;

import java.util.List;

public class TrainMember {
	
	/**
	 * The accessors name this list topCultivateMemberList, so that is the property name seen by
	 * getter-based mapping; each element may in turn hold its own list.
	 */
	private List<TrainMember> topCultivateMemberList;

	/**
	 * 报名状态
	 */
	private String signStatus;

	/**
	 * 昵称
	 */
	private String nickName;

	/**
	 * 大图
	 */
	private String bigPicPath;

	/**
	 * 缩略图
	 */
	private String smallPicPath;

	/**
	 * 性别
	 */
	private String sex;

	/**
	 * 等级
	 */
	private String curLevel;

	/**
	 * 职业
	 */
	private String proname;

	/**
	 * 年龄
	 */
	private String age;
	
	/**
	 * A field of the same name also appears in CzTrainHot.
	 */
	private String cultId;

	private String signId;

	/**
	 * The date is stored as text and no format is enforced, so it must be parsed before any
	 * comparison or sorting.
	 */
	private String signDate;

	public List<TrainMember> getTopCultivateMemberList() {
		return topCultivateMemberList;
	}

	public void setTopCultivateMemberList(List<TrainMember> topCultivateMemberList) {
		this.topCultivateMemberList = topCultivateMemberList;
	}

	public String getCultId() {
		return cultId;
	}

	public void setCultId(String cultId) {
		this.cultId = cultId;
	}

	public String getSignId() {
		return signId;
	}

	public void setSignId(String signId) {
		this.signId = signId;
	}

	public String getSignDate() {
		return signDate;
	}

	public void setSignDate(String signDate) {
		this.signDate = signDate;
	}

	public String getSignStatus() {
		return signStatus;
	}

	public void setSignStatus(String signStatus) {
		this.signStatus = signStatus;
	}
	
	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getBigPicPath() {
		return bigPicPath;
	}

	public void setBigPicPath(String bigPicPath) {
		this.bigPicPath = bigPicPath;
	}

	public String getSmallPicPath() {
		return smallPicPath;
	}

	public void setSmallPicPath(String smallPicPath) {
		this.smallPicPath = smallPicPath;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCurLevel() {
		return curLevel;
	}

	public void setCurLevel(String curLevel) {
		this.curLevel = curLevel;
	}

	public String getProname() {
		return proname;
	}

	public void setProname(String proname) {
		this.proname = proname;
	}

	/**
	 * Age comes back as text, so callers doing arithmetic must parse it and cope with null or
	 * non-numeric values.
	 */
	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

}
