/*
 * Carries one activity's display data as text fields, each with a plain getter and setter and no
 * checks, so any field is null until it is set and any string is accepted.
 */
package com.welnenex.cloudsport.model.dynamic;

public class ActivityEntity {
	
	private String actId;
	
	private String sportType;
	
	private String actName;  /* 活动名称*/
	
	/**
	 * startDate and startDateD are two independent strings; setting one never changes the other.
	 */
	private String startDate;
	
	private String startDateD;

	private String actPosition;  /*活动位置*/
	
	private String bigPicPath;
	
	private String smallPicPath;
	
	/**
	 * Flags are kept as strings, so a test must compare text, for example "1".equals(joinFlag),
	 * rather than read a boolean.
	 */
	private String attFlag;   /*是否关注*/
	
	private String joinFlag;   /*是否参加0未参加1已参加*/
	
	/**
	 * The count is text, so compare it as a number only after parsing: as strings "9" sorts after
	 * "10" because '9' follows '1'. Integer.parseInt throws NumberFormatException on null or
	 * non-numeric text.
	 */
	private String attNum;    /*关注数*/

	public String getActId() {
		return actId;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	public String getSportType() {
		return sportType;
	}

	public void setSportType(String sportType) {
		this.sportType = sportType;
	}

	public String getActName() {
		return actName;
	}

	public void setActName(String actName) {
		this.actName = actName;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getStartDateD() {
		return startDateD;
	}

	public void setStartDateD(String startDateD) {
		this.startDateD = startDateD;
	}

	public String getActPosition() {
		return actPosition;
	}

	public void setActPosition(String actPosition) {
		this.actPosition = actPosition;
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

	public String getAttFlag() {
		return attFlag;
	}

	public void setAttFlag(String attFlag) {
		this.attFlag = attFlag;
	}

	public String getJoinFlag() {
		return joinFlag;
	}

	public void setJoinFlag(String joinFlag) {
		this.joinFlag = joinFlag;
	}

	public String getAttNum() {
		return attNum;
	}

	public void setAttNum(String attNum) {
		this.attNum = attNum;
	}
}
