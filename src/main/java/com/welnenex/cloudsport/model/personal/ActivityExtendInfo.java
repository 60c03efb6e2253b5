/*
 * Holds the details of one activity as private strings reached only through getters and setters:
 * identity, sport and launch type, place, status, dates, cost and capacity, picture paths, payment
 * type and plan. Every value, including counts, costs, distance and dates, is text, so any
 * arithmetic or date comparison must parse the values first and handle null, since nothing here
 * sets defaults. QueryPersonalHomePage holds a list of these as myActivityList.
 */
package com.welnenex.cloudsport.model.personal;

public class ActivityExtendInfo {
	private String actId;
	private String actName;
	private String sportType;
	private String actlaunchType;
	private String district;
	private String actAddress;
	private String status;
	/**
	 * startDate and endDate are strings with no format fixed here, and nothing checks that the end
	 * comes after the start.
	 */
	private String startDate;
	/**
	 * isToll and perCost are independent; the class does not tie a cost to the toll flag.
	 */
	private String isToll;
	/**
	 * maxNum and activityNum are both stored as text, so comparing them means parsing both;
	 * Integer.parseInt on a null or non-numeric value throws NumberFormatException.
	 */
	private String maxNum;
	private String perCost;
	private String activityNum;
	private String createDate;
	/**
	 * The accessor names getoTypeValue and setoTypeValue keep the lowercase o right after get and
	 * set, matching the field name as written.
	 */
	private String oTypeValue;
	/**
	 * distance is text, and no unit is fixed here.
	 */
	private String distance;
	private String endDate;
	private String actDescription;
	/**
	 * country, pro, city and district are separate fields with no consistency check between them.
	 */
	private String country;
	private String pro;
	private String city;
	/**
	 * The small and big picture paths are independent; setting one does not fill in the other.
	 */
	private String actSmallPicPath;
	private String actBigPicPath;
	private String payType;
	private String actPlan;

	public String getActId() {
		return this.actId;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	public String getActName() {
		return this.actName;
	}

	public void setActName(String actName) {
		this.actName = actName;
	}

	public String getSportType() {
		return this.sportType;
	}

	public void setSportType(String sportType) {
		this.sportType = sportType;
	}

	public String getActlaunchType() {
		return this.actlaunchType;
	}

	public void setActlaunchType(String actlaunchType) {
		this.actlaunchType = actlaunchType;
	}

	public String getDistrict() {
		return this.district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getActAddress() {
		return this.actAddress;
	}

	public void setActAddress(String actAddress) {
		this.actAddress = actAddress;
	}

	public String getStatus() {
		return this.status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStartDate() {
		return this.startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getIsToll() {
		return this.isToll;
	}

	public void setIsToll(String isToll) {
		this.isToll = isToll;
	}

	public String getMaxNum() {
		return this.maxNum;
	}

	public void setMaxNum(String maxNum) {
		this.maxNum = maxNum;
	}

	public String getPerCost() {
		return this.perCost;
	}

	public void setPerCost(String perCost) {
		this.perCost = perCost;
	}

	public String getActivityNum() {
		return this.activityNum;
	}

	public void setActivityNum(String activityNum) {
		this.activityNum = activityNum;
	}

	public String getCreateDate() {
		return this.createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getoTypeValue() {
		return this.oTypeValue;
	}

	public void setoTypeValue(String oTypeValue) {
		this.oTypeValue = oTypeValue;
	}

	public String getDistance() {
		return this.distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getEndDate() {
		return this.endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getActDescription() {
		return this.actDescription;
	}

	public void setActDescription(String actDescription) {
		this.actDescription = actDescription;
	}

	public String getCountry() {
		return this.country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getPro() {
		return this.pro;
	}

	public void setPro(String pro) {
		this.pro = pro;
	}

	public String getCity() {
		return this.city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getActSmallPicPath() {
		return this.actSmallPicPath;
	}

	public void setActSmallPicPath(String actSmallPicPath) {
		this.actSmallPicPath = actSmallPicPath;
	}

	public String getActBigPicPath() {
		return this.actBigPicPath;
	}

	public void setActBigPicPath(String actBigPicPath) {
		this.actBigPicPath = actBigPicPath;
	}

	public String getPayType() {
		return this.payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getActPlan() {
		return this.actPlan;
	}

	public void setActPlan(String actPlan) {
		this.actPlan = actPlan;
	}
}
