/*
 * Describes one member with a booking count and date, all stored as strings, plus a list of
 * booking maps.
 */
package com.welnenex.cloudsport.model.newvenues;

import java.util.List;
import java.util.Map;

public class VenuesMember {
	public String userId;
	public String nickName;
	/**
	 * bookNum is text, so counting or comparing it as a number needs parsing; the setter accepts
	 * any value, including null.
	 */
	public String bookNum;
	public String bookDate;
	public String sex;
	public String age;
	public String bigPicPath;
	public String smallPicPath;
	/**
	 * Stored by reference through setBookUserList, so later changes the caller makes to that list
	 * are seen here.
	 */
	public List<Map<String,String>> bookUserList;

	public void setBookUserList(List<Map<String, String>> bookUserList) {
		this.bookUserList = bookUserList;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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

	public void setBookNum(String bookNum) {
		this.bookNum = bookNum;
	}

	public void setBookDate(String bookDate) {
		this.bookDate = bookDate;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
