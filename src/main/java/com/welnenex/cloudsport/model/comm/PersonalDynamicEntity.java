/*
 * Holds one dynamic entry as strings: id, user id, text content, dates and type, two pairs of
 * picture paths, like and comment counts, display fields, a nickname and sex. It also carries an
 * attached list of AlbumPhotoEntity items. Each accessor stores or returns its field unchanged,
 * and nothing converts codes, counts or dates.
 */
package com.welnenex.cloudsport.model.comm;

import com.welnenex.cloudsport.model.base.BaseModel;
import com.welnenex.cloudsport.model.sport.AlbumPhotoEntity;

import java.util.List;

public class PersonalDynamicEntity extends BaseModel {

	/**
	 * Fixed serialization id, so keep it at 1L unless older serialized copies should stop loading.
	 */
	private static final long serialVersionUID = 1L;
	private String dynamicId;
	private String userId;
	private String content;
	private String showDate;
	private String fkId;
	private String createDate;
	private String dynamicType;
	/**
	 * bigpicPath, smallpicPath and the other-prefixed pair are four independent paths, and setting
	 * one fills none of the others.
	 */
	private String bigpicPath;
	private String smallpicPath;
	private String nickName;
	private String otherbigpicPath;
	private String othersmallpicPath;
	/**
	 * Both counts are text, so "12" + 1 concatenates to "121", and they must be parsed to int
	 * before incrementing.
	 */
	private String chanNum;//喜欢数量
	private String commNum;//评论数量
	private String praFlag;
	private String showName;
	private String showDescription;
	private String showType;
	private String sex;

	/**
	 * Capitalised field name, and the setter below relies on the case difference to assign without
	 * this.
	 */
	private List<AlbumPhotoEntity> AlbumPhotoList;

	public String getDynamicId() {
		return dynamicId;
	}

	public void setDynamicId(String dynamicId) {
		this.dynamicId = dynamicId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getShowDate() {
		return showDate;
	}

	public void setShowDate(String showDate) {
		this.showDate = showDate;
	}

	public String getFkId() {
		return fkId;
	}

	public void setFkId(String fkId) {
		this.fkId = fkId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getDynamicType() {
		return dynamicType;
	}

	public void setDynamicType(String dynamicType) {
		this.dynamicType = dynamicType;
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

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getOtherbigpicPath() {
		return otherbigpicPath;
	}

	public void setOtherbigpicPath(String otherbigpicPath) {
		this.otherbigpicPath = otherbigpicPath;
	}

	public String getOthersmallpicPath() {
		return othersmallpicPath;
	}

	public void setOthersmallpicPath(String othersmallpicPath) {
		this.othersmallpicPath = othersmallpicPath;
	}

	public String getChanNum() {
		return chanNum;
	}

	public void setChanNum(String chanNum) {
		this.chanNum = chanNum;
	}

	public String getCommNum() {
		return commNum;
	}

	public void setCommNum(String commNum) {
		this.commNum = commNum;
	}

	public List<AlbumPhotoEntity> getAlbumPhotoList() {
		return AlbumPhotoList;
	}

	/**
	 * albumPhotoList and AlbumPhotoList are different identifiers, so this assigns the field.
	 * Renaming the field to lower case would turn it into a self-assignment that leaves the list
	 * null.
	 */
	public void setAlbumPhotoList(List<AlbumPhotoEntity> albumPhotoList) {
		AlbumPhotoList = albumPhotoList;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

	public String getShowDescription() {
		return showDescription;
	}

	public void setShowDescription(String showDescription) {
		this.showDescription = showDescription;
	}

	public String getShowType() {
		return showType;
	}

	public void setShowType(String showType) {
		this.showType = showType;
	}

	/**
	 * Returns praFlag as stored, with no code value interpreted here.
	 */
	public String getPraFlag() {
		return praFlag;
	}

	public void setPraFlag(String praFlag) {
		this.praFlag = praFlag;
	}

	/**
	 * Returned as stored, with no mapping to a display label done here.
	 */
	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

}
