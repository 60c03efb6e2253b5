/*
 * Holds one coach's profile data as strings: photos, name, rating and certification, linked venue,
 * price, course and time fields, and a follow flag. Only getCityName adds logic, mapping any value
 * AbStrUtil.isEmpty flags to an empty string. Every other accessor stores and returns its field
 * untouched. Per their comments, coachId and userId are separate keys, so callers must pick the
 * right one. It extends BaseModel for whatever members that type defines.
 */
package com.welnenex.cloudsport.model.coach;

import com.welnenex.cloudsport.model.base.BaseModel;
import com.welnenex.cloudsport.util.AbStrUtil;

/**
 * 教练
 * 
 */
public class QueryCoach extends BaseModel {
	/**
	 * Fixed serialization id, so keep it at 1L unless older serialized copies should stop loading.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * distance and the other numeric-looking fields (age, star, coaYear, servicePrice) are
	 * strings, so parse them before sorting or arithmetic, or "10" sorts before "9".
	 */
	private String distance;// 距离
	private String bigPicPath;// 大图地址
	private String smallPicPath;// 小图地址
	private String coachId;// 教练的主键，真正的教练id
	private String coachName;// 姓名
	private String sex;// 性别
	private String age;// 年龄
	private String star;// 等级
	private String sportType;// 类型
	private String certifiLevel;// 证书级别
	private String coaYear;// 从业年限
	private String venueName;// 关联场馆名称
	private String hdNumber;// 关联场馆手机
	private String honorContent;// 荣誉内容（最年轻、钻石等）
	/**
	 * Starts as "" so a fresh object has an empty city, while setCityName stores any value,
	 * including null, unchecked.
	 */
	private String cityName = "";//所在地区
	private String createDate;// 创建时间
	private String servicePrice;// 服务价格
	private String userId;// 教练对应user 的外键
	private String prosetname;// 教练对应项目名称 
	private String teachCourse;// 教学科目
	private String appraisalInfo;// 1:学员评价信息
	private String introcuction;// 2:个人简介信息
	private String shareUrl;
	/**
	 * publiPathOne and publiPathTwo are filled and read independently, and nothing ties them
	 * together.
	 */
	private String publiPathOne; //代表作品
	private String publiPathTwo; //代表作品id
	/**
	 * startDate, endDate and timeValue are independent strings, and nothing here checks that
	 * startDate precedes endDate or derives timeValue from them.
	 */
	private String startDate; //上课时间
	private String endDate;
	private String timeValue;//时间值
	private String isAttention;//是否关注 1 表示是

	/**
	 * Returns "" for anything AbStrUtil.isEmpty accepts and the stored text otherwise, so callers
	 * can display or concatenate the city without their own empty check.
	 */
	public String getCityName() {
		return AbStrUtil.isEmpty(cityName) ? "" : cityName;
	}


	/**
	 * Stores the argument as is, because emptiness is handled on read in getCityName, not here.
	 */
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}


	/**
	 * Returns the coach key, which per the field comment differs from getUserId's user reference,
	 * so pass this one where a coach id is expected.
	 */
	public String getCoachId() {
		return coachId;
	}

	public void setCoachId(String coachId) {
		this.coachId = coachId;
	}

	public String getHdNumber() {
		return hdNumber;
	}

	public void setHdNumber(String hdNumber) {
		this.hdNumber = hdNumber;
	}

	public String getCoachName() {
		return coachName;
	}

	public void setCoachName(String coachName) {
		this.coachName = coachName;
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

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getSportType() {
		return sportType;
	}

	public void setSportType(String sportType) {
		this.sportType = sportType;
	}

	public String getCertifiLevel() {
		return certifiLevel;
	}

	public void setCertifiLevel(String certifiLevel) {
		this.certifiLevel = certifiLevel;
	}

	public String getCoaYear() {
		return coaYear;
	}

	public void setCoaYear(String coaYear) {
		this.coaYear = coaYear;
	}

	public String getVenueName() {
		return venueName;
	}

	public void setVenueName(String venueName) {
		this.venueName = venueName;
	}

	public String getDistance() {
		return distance;
	}


	public void setDistance(String distance) {
		this.distance = distance;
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

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	/**
	 * Returned as text, with no currency, rounding or number check applied.
	 */
	public String getServicePrice() {
		return servicePrice;
	}

	public void setServicePrice(String servicePrice) {
		this.servicePrice = servicePrice;
	}

	public String getHonorContent() {
		return honorContent;
	}

	public void setHonorContent(String honorContent) {
		this.honorContent = honorContent;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getProsetname() {
		return prosetname;
	}

	public void setProsetname(String prosetname) {
		this.prosetname = prosetname;
	}

	public String getTeachCourse() {
		return teachCourse;
	}

	public void setTeachCourse(String teachCourse) {
		this.teachCourse = teachCourse;
	}

	public String getAppraisalInfo() {
		return appraisalInfo;
	}

	public void setAppraisalInfo(String appraisalInfo) {
		this.appraisalInfo = appraisalInfo;
	}

	public String getIntrocuction() {
		return introcuction;
	}

	public void setIntrocuction(String introcuction) {
		this.introcuction = introcuction;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getPubliPathOne() {
		return publiPathOne;
	}

	public void setPubliPathOne(String publiPathOne) {
		this.publiPathOne = publiPathOne;
	}

	public String getPubliPathTwo() {
		return publiPathTwo;
	}

	public void setPubliPathTwo(String publiPathTwo) {
		this.publiPathTwo = publiPathTwo;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getTimeValue() {
		return timeValue;
	}

	public void setTimeValue(String timeValue) {
		this.timeValue = timeValue;
	}

	/**
	 * Raw flag text, and per the field comment "1" means followed, so test with "1".equals(...),
	 * which also returns false for null.
	 */
	public String getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}
}
