/*
 * Holds one photo record as public String fields, each with a matching setter and no getter, so
 * readers use the fields directly. Sizes, dates and flags are all text, so any numeric or date use
 * needs parsing by the caller. photoList lets one instance carry further SportPhoto objects, so
 * records can nest to any depth.
 */
package com.welnenex.cloudsport.model.newsport;

import java.io.Serializable;
import java.util.List;

/**
 * 运动实体
 *
 */
public class SportPhoto implements Serializable {
	public String photoId;// ID

	public String photoSource;

	public String photoType;

	public String fkId;

	public String upFkId;// 上级id

	public String bigPicPath;

	public String smallPicPath;

	public String videoPicPath;

	public String uploadDate;

	/**
	 * Width and height are kept as strings, not numbers; the setters do no checking, so a null or
	 * non-numeric value passes through unchanged.
	 */
	public String width;

	public String height;

	public String createUser;

	public String createDate;

	public String updateUser;

	public String updateDate;

	public String delFlag;
	public String showAdd;
	public String isSelf;
	/**
	 * Null until setPhotoList is called; the setter stores the given list reference rather than a
	 * copy, so later changes to that list show here.
	 */
	public List<SportPhoto> photoList;

	public void setIsSelf(String isSelf) {
		this.isSelf = isSelf;
	}

	public void setShowAdd(String showAdd) {
		this.showAdd = showAdd;
	}

	public void setPhotoList(List<SportPhoto> photoList) {
		this.photoList = photoList;
	}

	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}

	public void setPhotoSource(String photoSource) {
		this.photoSource = photoSource;
	}

	public void setPhotoType(String photoType) {
		this.photoType = photoType;
	}

	public void setFkId(String fkId) {
		this.fkId = fkId;
	}

	public void setUpFkId(String upFkId) {
		this.upFkId = upFkId;
	}

	public void setBigPicPath(String bigPicPath) {
		this.bigPicPath = bigPicPath;
	}

	public void setSmallPicPath(String smallPicPath) {
		this.smallPicPath = smallPicPath;
	}

	public void setVideoPicPath(String videoPicPath) {
		this.videoPicPath = videoPicPath;
	}

	public void setUploadDate(String uploadDate) {
		this.uploadDate = uploadDate;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setHeight(String height) {
		this.height = height;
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

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}
}
