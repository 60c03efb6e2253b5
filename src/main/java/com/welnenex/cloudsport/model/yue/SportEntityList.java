/*
 * Appointment record that also acts as its own container. Beside flat String fields for place,
 * timing, type, visibility, author and counters, it holds one nested instance in sportEntity, a
 * list of instances in sportEntityList, and a list of CommentUserList entries. Every value,
 * including coordinates, dates, distance and counts, is stored as a String, so nothing here
 * parses, compares or validates it. Accessors only read or assign fields, so setters can be called
 * in any order, and any field never set stays null.
 */
package com.welnenex.cloudsport.model.yue;

import com.welnenex.cloudsport.model.base.BaseModel;

import java.util.List;

public class SportEntityList extends BaseModel {

	/**
	 * This is fixed at 1 rather than derived from the class shape, so adding a field does not by
	 * itself change the serialized class version.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Fields without a modifier are package-private, so other classes in this package can read or
	 * write them directly and bypass the setters.
	 */
	String appointId;
	/**
	 * sportEntity and sportEntityList have the enclosing type, so records can nest, and a
	 * recursive walk must stop at null or at an empty list.
	 */
	private SportEntityList sportEntity;
	String address;
	String appointStatus;

	String appointDate;
	String showDate;
	/**
	 * Longitude and latitude stay as text. A caller that computes with them must parse both, and a
	 * missing or malformed value fails there, not here.
	 */
	String longiTude;
	String latiTude;
	String province;
	String city;
	String district;
	/**
	 * attNum and commNum are text, so a value such as 12 must be parsed before any arithmetic, and
	 * no negative or overflow check happens here.
	 */
	String attNum;
	String shareUrl;
	private List<SportEntityList> sportEntityList;

	String failDateType;

	String payType;

	/**
	 * appointTypeVal and keywordTypeVal sit beside appointType and keywordType as separate
	 * strings, and nothing here keeps each pair in step.
	 */
	String appointTypeVal;
	String keywordTypeVal;
	String appointType;
	String keywordType;

	String subject;
	private List<CommentUserList> commentUserList;

	String visibleRange;// 可见范围（1.全部人可见2.仅好友可见3.自己可见）
	String isAnony;// 是否匿名（0.否 1.是）
	String anonyId;// 匿名ID

	String createDate;
	String relFlag;
	/**
	 * distance is stored exactly as set and is not derived here from longiTude and latiTude.
	 */
	String distance;
	String appointUserId;
	String nickName;
	String sex;
	String userbigPath;
	String usersmallPath;
	String cFlag;
	String commNum;
	String typePicPath;

	public String getTypePicPath() {
		return typePicPath;
	}

	public void setTypePicPath(String typePicPath) {
		this.typePicPath = typePicPath;
	}

	public SportEntityList getSportEntity() {
		return sportEntity;
	}

	public void setSportEntity(SportEntityList sportEntity) {
		this.sportEntity = sportEntity;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public List<SportEntityList> getSportEntityList() {
		return sportEntityList;
	}

	public void setSportEntityList(List<SportEntityList> sportEntityList) {
		this.sportEntityList = sportEntityList;
	}

	public String getAppointId() {
		return appointId;
	}

	public void setAppointId(String appointId) {
		this.appointId = appointId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getKeywordType() {
		return keywordType;
	}

	public void setKeywordType(String keywordType) {
		this.keywordType = keywordType;
	}

	public String getAppointType() {
		return appointType;
	}

	public void setAppointType(String appointType) {
		this.appointType = appointType;
	}

	public String getKeywordTypeVal() {
		return keywordTypeVal;
	}

	public void setKeywordTypeVal(String keywordTypeVal) {
		this.keywordTypeVal = keywordTypeVal;
	}

	public String getAppointTypeVal() {
		return appointTypeVal;
	}

	public void setAppointTypeVal(String appointTypeVal) {
		this.appointTypeVal = appointTypeVal;
	}

	public String getFailDateType() {
		return failDateType;
	}

	public void setFailDateType(String failDateType) {
		this.failDateType = failDateType;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getVisibleRange() {
		return visibleRange;
	}

	public void setVisibleRange(String visibleRange) {
		this.visibleRange = visibleRange;
	}

	public String getIsAnony() {
		return isAnony;
	}

	public void setIsAnony(String isAnony) {
		this.isAnony = isAnony;
	}

	public String getAnonyId() {
		return anonyId;
	}

	public void setAnonyId(String anonyId) {
		this.anonyId = anonyId;
	}

	public String getAppointStatus() {
		return appointStatus;
	}

	public void setAppointStatus(String appointStatus) {
		this.appointStatus = appointStatus;
	}

	public String getAppointUserId() {
		return appointUserId;
	}

	public void setAppointUserId(String appointUserId) {
		this.appointUserId = appointUserId;
	}

	public String getAppointDate() {
		return appointDate;
	}

	public void setAppointDate(String appointDate) {
		this.appointDate = appointDate;
	}

	public String getLongiTude() {
		return longiTude;
	}

	public void setLongiTude(String longiTude) {
		this.longiTude = longiTude;
	}

	public String getLatiTude() {
		return latiTude;
	}

	public void setLatiTude(String latiTude) {
		this.latiTude = latiTude;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getShowDate() {
		return showDate;
	}

	public void setShowDate(String showDate) {
		this.showDate = showDate;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUserbigPath() {
		return userbigPath;
	}

	public void setUserbigPath(String userbigPath) {
		this.userbigPath = userbigPath;
	}

	public String getUsersmallPath() {
		return usersmallPath;
	}

	public void setUsersmallPath(String usersmallPath) {
		this.usersmallPath = usersmallPath;
	}

	/**
	 * The accessor names keep the lowercase c from the field name, giving getcFlag and setcFlag.
	 * Renaming them changes the property name that reflection-based bean tools see.
	 */
	public String getcFlag() {
		return cFlag;
	}

	public void setcFlag(String cFlag) {
		this.cFlag = cFlag;
	}

	public String getRelFlag() {
		return relFlag;
	}

	public void setRelFlag(String relFlag) {
		this.relFlag = relFlag;
	}

	public String getCommNum() {
		return commNum;
	}

	public void setCommNum(String commNum) {
		this.commNum = commNum;
	}

	public List<CommentUserList> getCommentUserList() {
		return commentUserList;
	}

	public void setCommentUserList(List<CommentUserList> commentUserList) {
		this.commentUserList = commentUserList;
	}

	/**
	 * This method is static, so bean tools do not treat it as an instance property, and it only
	 * returns the fixed version constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAttNum() {
		return attNum;
	}

	public void setAttNum(String attNum) {
		this.attNum = attNum;
	}

}
