/*
 * Holds one posted item as Strings: its text, location, anonymity settings, audit fields, album
 * and image data, author profile and counts. It is Serializable and may nest another ShowEntity in
 * its showEntity field, so one instance can wrap a second; Java serialization writes the nested
 * object along with the outer one. Some fields are declared after their accessors, which Java
 * allows because none of them has an initializer. Apart from the static getter, every method reads
 * or writes exactly one field and computes nothing.
 */
package com.welnenex.cloudsport.model.mood;

import java.io.Serializable;

/**
 * 
 * 说说实体类
 */
public class ShowEntity implements Serializable {

	

	/**
	 * Changing this value breaks reading of instances serialized before the change, which then
	 * fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;


	/**
	 * This nested instance is null by default. Serialization handles it, even a reference back to
	 * the outer object, because Java serialization tracks objects it has already written.
	 */
	private ShowEntity showEntity;
	
	
	/** 分享图片链接*/
	private String shareUrl ;


	public ShowEntity getShowEntity() {
		return showEntity;
	}

	public void setShowEntity(ShowEntity showEntity) {
		this.showEntity = showEntity;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	
	/**
	 * This method is static and always returns the constant 1. Because it is static, JavaBeans
	 * introspection does not treat it as a property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/** 说说ID*/
	private String showId ;
	
	private String hotId;

	/**
	 * fkId and albumFkId are separate fields, and setting one never changes the other.
	 */
	private String fkId;
	
	private String label ;
	
	private String elabel;
	
	/**话题  */
	private String topic ;
	
	
	public String getShowId() {
		return showId;
	}

	public void setShowId(String showId) {
		this.showId = showId;
	}

	public String getHotId() {
		return hotId;
	}

	public void setHotId(String hotId) {
		this.hotId = hotId;
	}

	public String getFkId() {
		return fkId;
	}

	public void setFkId(String fkId) {
		this.fkId = fkId;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getElabel() {
		return elabel;
	}

	public void setElabel(String elabel) {
		this.elabel = elabel;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	/**
	 * Longitude and latitude are text, so a value such as "116.40" must go through
	 * Double.parseDouble before any distance math. That call throws on null.
	 */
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

	/**
	 * The status is compared as text, for example "2".equals(getAnonyStatus()). Writing the check
	 * that way also avoids a NullPointerException when the field is unset.
	 */
	public String getAnonyStatus() {
		return anonyStatus;
	}

	public void setAnonyStatus(String anonyStatus) {
		this.anonyStatus = anonyStatus;
	}

	/**
	 * Nothing here forces an anonyId when anonyStatus marks a post anonymous, or clears it when
	 * the status changes back.
	 */
	public String getAnonyId() {
		return anonyId;
	}

	public void setAnonyId(String anonyId) {
		this.anonyId = anonyId;
	}

	/** 经度 */
	private String longiTude;
	
	/** 纬度 */
	private String latiTude;
	
	/** 是否匿名 1正常2匿名*/
	private String anonyStatus; 
	  
	/** 匿名人id */
	private String anonyId;
	
	
	
	
	/**
	 * @[属性] 创建者 {@link String}
	 */
	private String createUser;

	/**
	 * @[属性] 数据创建时间 {@link String}
	 */
	private String createDate;

	/**
	 * @[属性] 更新者 {@link String}
	 */
	private String updateUser;

	/**
	 * @[属性] 数据更新时间 {@link String}
	 */
	private String updateDate;

	/**
	 * @[属性] 删除标识，0：正常；1：删除 {@link String}
	 */
	private String delFlag;

	
	/** 关联用户id*/ 
	private String relUserId ;
	
	
	
	/** 相册 ID */
	private String  albumId ; 
	
	/** 相册类型：关系发型正常发型*/
	private String albuType ;
	
	/** 关联ID */
	private String albumFkId ;
	
	/** 热点名称 */
	private String albumFkName ;
	
	/** 位置信息 */
	private String position ;
	
	/** 发布时间 */
	private String albumCreateDate ;
	

	/**
	 * 显示时间格式
	 */
	private String showDate;
	
	
	/** 说说描述*/
	private String description ;
	
	/** 点赞数*/
	private String chanNum ;
	
	
	/** 评论数*/
	private String commNum ;
	
	
	/** 发布人性别*/
	private String sex ;
	
	
	/** 年龄*/
	private String age ;
	
	
	/** 昵称*/
	private String nickName ;
	
	/** 用户头像 ID */
	private String picId ;
	
	/** 用户头像路径*/
	private String usersmallPath ;
	
	
	/** 用户大头像路径*/
	private String userBigPicPath ;
	
	
	/** 相册id  */
	private String albumPhoId ;
	 
	
	/** 大图路径*/
	private String bigpicPath ;
	
	
	/** 小图路径*/
	private String smallpicPath ;
	
	/** 宽*/
	private String width ;
	
	/** 高*/
	private String height ;
	
	/** 是否点赞 */
	private String praFlag ;
	
	/** 距离*/
	private String distance ;
	
	/** 点赞人信息*/
	private String praiseUserList ;
	

	
	
	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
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

	/**
	 * albumCreateDate is kept apart from createDate, and neither is copied into the other.
	 */
	public String getAlbumCreateDate() {
		return albumCreateDate;
	}

	public void setAlbumCreateDate(String albumCreateDate) {
		this.albumCreateDate = albumCreateDate;
	}
	
	
	
	/**
	 * showDate is stored exactly as given. No formatting from createDate or albumCreateDate
	 * happens here, so whoever fills the object must supply the display text.
	 */
	public String getShowDate() {
		return showDate;
	}

	public void setShowDate(String showDate) {
		this.showDate = showDate;
	}
	
	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getUpdateUser() {
		return updateUser;
	}

	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	/**
	 * delFlag is text, so a check such as "1".equals(getDelFlag()) reads it without failing when
	 * the field is null.
	 */
	public String getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	public String getRelUserId() {
		return relUserId;
	}

	public void setRelUserId(String relUserId) {
		this.relUserId = relUserId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * This count is text, so incrementing it means parsing first. For example,
	 * Integer.parseInt("9") + 1 gives 10, which is stored back as String.valueOf(10). Null or
	 * empty text makes the parse throw NumberFormatException.
	 */
	public String getChanNum() {
		return chanNum;
	}

	public void setChanNum(String chanNum) {
		this.chanNum = chanNum;
	}

	
	
	/**
	 * commNum follows the same rule as chanNum: it must be parsed before arithmetic and is never
	 * updated from any list here.
	 */
	public String getCommNum() {
		return commNum;
	}

	public void setCommNum(String commNum) {
		this.commNum = commNum;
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

	
	
	
	
	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}	

	

	
	public String getPicId() {
		return picId;
	}

	public void setPicId(String picId) {
		this.picId = picId;
	}

	/**
	 * usersmallPath, userBigPicPath, bigpicPath and smallpicPath are four independent fields, and
	 * none is derived from another.
	 */
	public String getUsersmallPath() {
		return usersmallPath;
	}

	public void setUsersmallPath(String usersmallPath) {
		this.usersmallPath = usersmallPath;
	}

	
	public String getUserBigPicPath() {
		return userBigPicPath;
	}

	public void setUserBigPicPath(String userBigPicPath) {
		this.userBigPicPath = userBigPicPath;
	}

	public String getAlbumPhoId() {
		return albumPhoId;
	}

	public void setAlbumPhoId(String albumPhoId) {
		this.albumPhoId = albumPhoId;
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

	
	
	/**
	 * Width and height are text, so an aspect ratio needs both parsed. For example, "640" and
	 * "480" give 640 / 480.0, about 1.33, while null or empty text fails the parse.
	 */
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
	 * praFlag is a String, not a boolean, so null, empty and each code value are all distinct
	 * states.
	 */
	public String getPraFlag() {
		return praFlag;
	}

	public void setPraFlag(String praFlag) {
		this.praFlag = praFlag;
	}

	
	
	/**
	 * distance is stored ready-made; nothing here computes it from longiTude and latiTude.
	 */
	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	
	
	/**
	 * praiseUserList is a single String, not a list, so several users must be encoded in that one
	 * text by whoever sets it.
	 */
	public String getPraiseUserList() {
		return praiseUserList;
	}

	public void setPraiseUserList(String praiseUserList) {
		this.praiseUserList = praiseUserList;
	}
	
	
}
