/*
 * Holds one member's profile and signup details as strings, plus a list of string maps in
 * activityMemberList. Each setter only assigns, so related fields such as age and birthday, or
 * userId and signUserId, are stored independently and none is derived from another. Every field is
 * null until set.
 */
package com.welnenex.cloudsport.model.newsport;

import java.util.List;
import java.util.Map;

public class SportMember {

	public String sex;

	/**
	 * Stored as given, not computed from birthday, so updating one leaves the other unchanged.
	 */
	public String age;

	public String birthday;

	public String levelIcon;

	public String actNum;

	/**
	 * Each map is a row of string keys and values; the setter keeps the caller's list reference.
	 */
	public List<Map<String, String>> activityMemberList;

	public String userId;

	public String bigPicPath;

	public String nickName;

	public String smallPicPath;

	public String actMemId;

	public String hobbyProname;

	public String sportproject;

	public String signDate;

	/**
	 * Separate from userId; setting one never fills the other.
	 */
	public String signUserId;

	public String createDate;

	/**
	 * A count kept as text; parse it before any arithmetic.
	 */
	public String bookNum;

	/**
	 * Stored as plain text with no format check.
	 */
	public String mobile;

	/**
	 * A flag kept as a string; it is null until set.
	 */
	public String isAttend;

	public void setActMemId(String actMemId) {
		this.actMemId = actMemId;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setIsAttend(String isAttend) {
		this.isAttend = isAttend;
	}

	public void setActivityMemberList(List<Map<String, String>> activityMemberList) {
		this.activityMemberList = activityMemberList;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setSignUserId(String signUserId) {
		this.signUserId = signUserId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setBigPicPath(String bigPicPath) {
		this.bigPicPath = bigPicPath;
	}

	public void setSmallPicPath(String smallPicPath) {
		this.smallPicPath = smallPicPath;
	}

	public void setActNum(String actNum) {
		this.actNum = actNum;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setLevelIcon(String levelIcon) {
		this.levelIcon = levelIcon;
	}

	public void setHobbyProname(String hobbyProname) {
		this.hobbyProname = hobbyProname;
	}

	public void setSportproject(String sportproject) {
		this.sportproject = sportproject;
	}

	public void setSignDate(String signDate) {
		this.signDate = signDate;
	}

	public void setBookNum(String bookNum) {
		this.bookNum = bookNum;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
