/*
 * Carries album and photo data together with user display fields, counters, image paths and sizes,
 * and a selection flag. Fields come in two groups: private ones reached only through accessors,
 * and public ones from albumId through pcreateDate. Code can read or assign the public ones
 * directly as well as through their getters and setters, and both routes hit the same field. Every
 * value except isCheck is a string with no checking or conversion. It extends BaseModel.
 */
package com.welnenex.cloudsport.model.comm;

import com.welnenex.cloudsport.model.base.BaseModel;

public class AlbumEntity extends BaseModel {

	/**
	 * albumNum, chanNum and commNum are counts kept as text, so parse them before arithmetic and
	 * expect Integer.parseInt to throw on null.
	 */
	private String albumNum;	//相册数量

	private String userId;		//用户iD
	private String fkId;			//外键
	private String flId;			//是否已浏览过（前端用）
	private String showDate;		//上线及展示日期
	/**
	 * Stored unchecked, so any value besides the two listed codes passes through unchanged.
	 */
	private String pushType;		//消息推送类型(1下拉广告/2首页大图)
	/**
	 * Fields are public from here through pcreateDate, so direct writes skip the setters and a
	 * setter later given logic would not see them.
	 */
	public String albumId;
	public String chanNum;
	public String commNum;
	public String keyWord;
	public String idea;
	public String bigpicPath;
	public String smallpicPath;
	public String nickName;
	public String sex;
	public String praFlag;
	public String age;
	public String usersmallPath;
	/**
	 * width and height are text, so convert both before computing an aspect ratio: "800" and "600"
	 * must become 800 and 600 to give 4:3.
	 */
	public String width;
	public String height;
	/**
	 * Starts false so a new object is unselected, and the accessors are named isCheck/setCheck,
	 * which Java bean tools map to a property called check.
	 */
	public boolean isCheck = false;//是否选中
	public String createUser;	//创建用户
	/**
	 * pcreateDate, albumCreateDate and updateDate are separate date strings, and none is derived
	 * from another.
	 */
	public String pcreateDate;
	private String hotId;
	private String label;
	private String relUserId; // 关联用户id
	private String picId;
	private String userBigPicPath;
	private String albuType;
	/**
	 * albumFkId and albumFkName are set independently of fkId, and nothing keeps them consistent.
	 */
	private String albumFkId;
	private String albumFkName;
	private String position;
	private String albumCreateDate;
	private String description;
	private String albumPhoId;
	private String updateDate;

	public String getAlbumNum() {
		return albumNum;
	}
	public void setAlbumNum(String albumNum) {
		this.albumNum = albumNum;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getFkId() {
		return fkId;
	}
	public void setFkId(String fkId) {
		this.fkId = fkId;
	}
	public String getFlId() {
		return flId;
	}
	public void setFlId(String flId) {
		this.flId = flId;
	}
	public String getShowDate() {
		return showDate;
	}
	public void setShowDate(String showDate) {
		this.showDate = showDate;
	}
	public String getPushType() {
		return pushType;
	}
	public void setPushType(String pushType) {
		this.pushType = pushType;
	}
	public String getAlbumId() {
		return albumId;
	}
	public void setAlbumId(String albumId) {
		this.albumId = albumId;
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
	public String getKeyWord() {
		return keyWord;
	}
	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}
	public String getIdea() {
		return idea;
	}
	public void setIdea(String idea) {
		this.idea = idea;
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
	public String getUsersmallPath() {
		return usersmallPath;
	}
	public void setUsersmallPath(String usersmallPath) {
		this.usersmallPath = usersmallPath;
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
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public String getPraFlag() {
		return praFlag;
	}
	public void setPraFlag(String praFlag) {
		this.praFlag = praFlag;
	}
	public String getWidth() {
		return width;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	/**
	 * Returns the public isCheck field, which callers may also toggle directly.
	 */
	public boolean isCheck() {
		return isCheck;
	}
	/**
	 * The parameter shadows the field, so this.isCheck is required, and dropping it would assign
	 * the parameter to itself.
	 */
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	public String getCreateUser() {
		return createUser;
	}
	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}
	public String getPcreateDate() {
		return pcreateDate;
	}
	public void setPcreateDate(String pcreateDate) {
		this.pcreateDate = pcreateDate;
	}
	public String getHotId() {
		return hotId;
	}
	public void setHotId(String hotId) {
		this.hotId = hotId;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	/**
	 * Distinct from getUserId, and the two ids are never compared or copied here.
	 */
	public String getRelUserId() {
		return relUserId;
	}
	public void setRelUserId(String relUserId) {
		this.relUserId = relUserId;
	}
	public String getPicId() {
		return picId;
	}
	public void setPicId(String picId) {
		this.picId = picId;
	}
	public String getUserBigPicPath() {
		return userBigPicPath;
	}
	public void setUserBigPicPath(String userBigPicPath) {
		this.userBigPicPath = userBigPicPath;
	}
	public String getAlbuType() {
		return albuType;
	}
	public void setAlbuType(String albuType) {
		this.albuType = albuType;
	}
	public String getAlbumFkId() {
		return albumFkId;
	}
	public void setAlbumFkId(String albumFkId) {
		this.albumFkId = albumFkId;
	}
	public String getAlbumFkName() {
		return albumFkName;
	}
	public void setAlbumFkName(String albumFkName) {
		this.albumFkName = albumFkName;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public String getAlbumCreateDate() {
		return albumCreateDate;
	}
	public void setAlbumCreateDate(String albumCreateDate) {
		this.albumCreateDate = albumCreateDate;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getAlbumPhoId() {
		return albumPhoId;
	}
	public void setAlbumPhoId(String albumPhoId) {
		this.albumPhoId = albumPhoId;
	}
	/**
	 * Returns the stored text unparsed, and it is null until set.
	 */
	public String getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	
}
