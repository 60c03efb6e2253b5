/*
 * Carries one activity record as a flat set of public string fields, plus two lists: nested
 * ExerciseEntity items in myActivityList and RunPoint entries in taskList. Every setter only
 * assigns its argument, and direct field writes bypass the setters, so no field is validated,
 * trimmed or derived from another. Numbers, dates, coordinates and flags all stay text, which
 * leaves parsing and null handling to readers. Because the class is Serializable, an instance
 * serializes only if both lists, when set, are serializable List implementations; ExerciseEntity
 * and RunPoint themselves implement Serializable.
 */
package com.welnenex.cloudsport.model.newsport;

import java.io.Serializable;
import java.util.List;

public class ExerciseEntity implements Serializable {

//	logo
	public String userSmallPicPath;
	
//	用户名
	public String createUserName;
	
//	最大人数
	public String maxNum;
	
//	已报名数
	public String attNum;
	
//	活动关注数量
	public String actNum;
	
//	活动ID
	public String actId;
	
//	活动名称
	public String actName;
	
//	活动介绍
	public String actDescription;
	
//	活动主题
	public String actTag;
	
//	活动图片
	public String playPicPath;
	
//	活动开始时间
	public String startDate;
	
//	活动结束时间
	public String endDate;
	
//	活动地址
	public String actAddress;
	
	/**
	 * Kept apart from actAddress and from the coordinate pair; setting one never updates the
	 * others.
	 */
	public String actPosition;
	
//	审核状态
	public String auditStatus;
	
//	关注标志
	public String attFlag;
	
//	倒计时时间
	public String countdown;
	
//	活动详细链接
	public String htmlUrl;
	
//	是否有报名
	public String joinFlag;
	
//	是否收费
	public String isToll;
	
	public String groupId;
	
//	是否是赛事报名
	public String isRepApply;
	
	public String trigPageUrl;
	
	//人均费用
	public String perCost;
	//距离
	public String distance;
	
	//发布类型
	public String launchType;
	
	public String orgCode;
	
	public String relFkId;
	
	/**
	 * This flag is a string, not a boolean, so callers compare text; it is null until set.
	 */
	public String isAddAudit;
	
	//是否当前正在进行活动
	public String isCurSort;
	
	//是否已收藏活动
	public String isCollect;
	
	//运动类型
	public String sportType;
	
	/**
	 * This flag is also text and is null until set; nothing in this class reads it.
	 */
	public String relFlag;
	
	//活动URL
	public String shareUrl;
	
	/**
	 * The signup bounds are separate strings; this class neither parses them nor orders them
	 * against startDate or endDate.
	 */
	public String signupBegin;
	
	public String signupEnd;
	
	public String isUp;
	
	/**
	 * A count kept as text, like attNum and maxNum, so it must be parsed before any arithmetic.
	 */
	public String inviteNum;
	
	/**
	 * Set independently of bigPicPath and the user picture paths, so nothing keeps the sizes
	 * paired.
	 */
	public String smallPicPath;
	
	public String weather;

	/**
	 * Stores the caller's list reference as is, so later changes to that list show through this
	 * object.
	 */
	public void setMyActivityList(List<ExerciseEntity> myActivityList) {
		this.myActivityList = myActivityList;
	}



	/**
	 * Keeps the caller's reference in the same way as setMyActivityList; each RunPoint carries its
	 * own completion flag.
	 */
	public void setTaskList(List<RunPoint> taskList) {
		this.taskList = taskList;
	}



	public String showDay;
	
	//活动开始时间
	public String startTime;
	
	//活动距当前距离
	public String actRange;
	
	//是否热门活动
	public String isRecommend;
	
	//活动开始日期
	public String startDateM;
	
	//活动结束日期
	public String endVdate;
	
	//活动开始日期
	public String startVdate;
	
//	活动开始日期
	public String startDateD;
	
	/**
	 * As text, ordering on this value puts "10" before "9" unless it is parsed.
	 */
	public String recommendNo;
	
	//展示基本信息页
	public String isShowHtml;

	/**
	 * This list holds the same type as the class, so an activity can carry a nested list of
	 * activities; it is null until set.
	 */
	public List<ExerciseEntity> myActivityList;

	public void setActId(String actId) {
		this.actId = actId;
	}



	public void setLaunchType(String launchType) {
		this.launchType = launchType;
	}



	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}



	/**
	 * Null until set. The list's order and each point's serialNumber are stored independently, so
	 * nothing keeps the two in step.
	 */
	public List<RunPoint> taskList;
	
	
	/**
	 * The creation and update fields are never filled automatically; they hold only what a caller
	 * set.
	 */
	public String createDate;
	
	public String createUser;
	
	
	public String updateDate;
	
	public String updateUser;
	
	
	/**
	 * A deletion marker kept as text; nothing in this class filters on it.
	 */
	public String delFlag;
	
	
	/**
	 * Separate from createDate; each is set on its own.
	 */
	public String pCreateDate;
	
	public String statusTime;
	
	public String statusDesc;
	
	public String needSmiles;

	public String status;

	public String actkzId;

	public String activityNum;
	
	/**
	 * Stored as given; it is not derived from startDate or the current day.
	 */
	public String minusDay;
	
	//用户ID
	public String userId;

	/**
	 * These address parts are kept apart from actAddress, and nothing here joins them.
	 */
	public String country;

	public String pro;

	public String city;

	public String district;

	//经度
	public String longiTude;

	//纬度
	public String latiTude;

	public String needEmiles;
	
	public String goodId;
	
	public String attCode;
	
	//logo
	public String userBigPicPath;
	
	public String oTypeValue;

	//活动图片
	public String bigPicPath;



	public void setActivityNum(String activityNum) {
		this.activityNum = activityNum;
	}



	/**
	 * The setter name keeps the field's lowercase leading letter, as setoTypeValue does.
	 */
	public void setpCreateDate(String pCreateDate) {
		this.pCreateDate = pCreateDate;
	}



	public void setUserId(String userId) {
		this.userId = userId;
	}



	public void setActRange(String actRange) {
		this.actRange = actRange;
	}



	public void setActName(String actName) {
		this.actName = actName;
	}



	public void setActAddress(String actAddress) {
		this.actAddress = actAddress;
	}



	public void setSportType(String sportType) {
		this.sportType = sportType;
	}



	/**
	 * The start also appears in startTime, startDateM, startVdate and startDateD. Each setter
	 * touches only its own field, so nothing keeps these values consistent.
	 */
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}



	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}



	public void setActDescription(String actDescription) {
		this.actDescription = actDescription;
	}



	/**
	 * isToll and perCost are independent fields; setting one leaves the other unchanged.
	 */
	public void setIsToll(String isToll) {
		this.isToll = isToll;
	}



	public void setPerCost(String perCost) {
		this.perCost = perCost;
	}



	public void setMaxNum(String maxNum) {
		this.maxNum = maxNum;
	}



	/**
	 * statusTime and statusDesc are not touched here, so changing the status leaves them as they
	 * were.
	 */
	public void setStatus(String status) {
		this.status = status;
	}



	public void setIsRepApply(String isRepApply) {
		this.isRepApply = isRepApply;
	}



	public void setIsUp(String isUp) {
		this.isUp = isUp;
	}



	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}



	/**
	 * userBigPicPath and userSmallPicPath are set separately and are never paired automatically.
	 */
	public void setUserBigPicPath(String userBigPicPath) {
		this.userBigPicPath = userBigPicPath;
	}



	/**
	 * Both the signup count and maxNum are text, and this class never compares them.
	 */
	public void setAttNum(String attNum) {
		this.attNum = attNum;
	}



	public void setBigPicPath(String bigPicPath) {
		this.bigPicPath = bigPicPath;
	}



	public void setSmallPicPath(String smallPicPath) {
		this.smallPicPath = smallPicPath;
	}



	public void setCountry(String country) {
		this.country = country;
	}



	public void setPro(String pro) {
		this.pro = pro;
	}



	public void setCity(String city) {
		this.city = city;
	}



	public void setDistrict(String district) {
		this.district = district;
	}



	/**
	 * Coordinates stay text, so any distance calculation must parse both values and handle null.
	 */
	public void setLongiTude(String longiTude) {
		this.longiTude = longiTude;
	}



	public void setLatiTude(String latiTude) {
		this.latiTude = latiTude;
	}



	public void setActPosition(String actPosition) {
		this.actPosition = actPosition;
	}



	public void setNeedSmiles(String needSmiles) {
		this.needSmiles = needSmiles;
	}



	public void setNeedEmiles(String needEmiles) {
		this.needEmiles = needEmiles;
	}



	public void setActkzId(String actkzId) {
		this.actkzId = actkzId;
	}



	public void setActTag(String actTag) {
		this.actTag = actTag;
	}



	public void setPlayPicPath(String playPicPath) {
		this.playPicPath = playPicPath;
	}



	public void setInviteNum(String inviteNum) {
		this.inviteNum = inviteNum;
	}



	public void setGoodId(String goodId) {
		this.goodId = goodId;
	}



	public void setAttFlag(String attFlag) {
		this.attFlag = attFlag;
	}



	public void setJoinFlag(String joinFlag) {
		this.joinFlag = joinFlag;
	}



	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}



	public void setRecommendNo(String recommendNo) {
		this.recommendNo = recommendNo;
	}



	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public void setEndVdate(String endVdate) {
		this.endVdate = endVdate;
	}

	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}

	public void setRelFlag(String relFlag) {
		this.relFlag = relFlag;
	}

	public void setAttCode(String attCode) {
		this.attCode = attCode;
	}

	public void setRelFkId(String relFkId) {
		this.relFkId = relFkId;
	}

	public void setIsAddAudit(String isAddAudit) {
		this.isAddAudit = isAddAudit;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setIsCurSort(String isCurSort) {
		this.isCurSort = isCurSort;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}



	public void setTrigPageUrl(String trigPageUrl) {
		this.trigPageUrl = trigPageUrl;
	}



	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}



	public void setSignupBegin(String signupBegin) {
		this.signupBegin = signupBegin;
	}



	public void setSignupEnd(String signupEnd) {
		this.signupEnd = signupEnd;
	}



	public void setUserSmallPicPath(String userSmallPicPath) {
		this.userSmallPicPath = userSmallPicPath;
	}



	public void setShowDay(String showDay) {
		this.showDay = showDay;
	}



	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}



	public void setDistance(String distance) {
		this.distance = distance;
	}



	public void setIsShowHtml(String isShowHtml) {
		this.isShowHtml = isShowHtml;
	}



	public void setStartDateM(String startDateM) {
		this.startDateM = startDateM;
	}



	public void setStartVdate(String startVdate) {
		this.startVdate = startVdate;
	}



	public void setoTypeValue(String oTypeValue) {
		this.oTypeValue = oTypeValue;
	}



	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}



	public void setStartDateD(String startDateD) {
		this.startDateD = startDateD;
	}



	public void setWeather(String weather) {
		this.weather = weather;
	}



	public void setMinusDay(String minusDay) {
		this.minusDay = minusDay;
	}



	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}



	public void setStatusTime(String statusTime) {
		this.statusTime = statusTime;
	}



	public void setCountdown(String countdown) {
		this.countdown = countdown;
	}



	public void setActNum(String actNum) {
		this.actNum = actNum;
	}

}
