/*
 * Holds one piece of equipment's descriptive data as plain text properties, each read and written
 * through a matching getter and setter, with no validation or derived values. Every field,
 * including the count and the install time, is a String, so numbers and dates come in and go out
 * unparsed, and an unset field reads as null.
 */
package com.welnenex.cloudsport.model.facility;

import com.welnenex.cloudsport.model.base.BaseModel;

/**
 * Extends BaseModel, so whatever that base class declares is inherited alongside these fields.
 */
public class DeviceModel extends BaseModel{
	/**
	 * Kept as text, so callers must parse it before doing arithmetic; a null or non-numeric value
	 * is not rejected here.
	 */
	private String equipCount;//设备总数
	private String areaName ;
	private String equipAddress ;
	private String equipCode ;
	private String equipId ;//设备id
	private String equipName ;//设备名称
	private String equipStatus;
	private String fkId;
	private String htmlUrl ;//设备url
	/**
	 * Stored as a String, so no date format is enforced and the value comes back exactly as it was
	 * set.
	 */
	private String installatTime ;
	private String picPath;
	private String photoSource;
	private String remark ;
	private String servicePhone ;//维修设备电话
	
	/**
	 * Each getter returns the stored reference, and each setter overwrites it without checks, so
	 * passing null clears the field.
	 */
	public String getEquipCount() {
		return equipCount;
	}
	public void setEquipCount(String equipCount) {
		this.equipCount = equipCount;
	}
	public String getEquipId() {
		return equipId;
	}
	public void setEquipId(String equipId) {
		this.equipId = equipId;
	}
	public String getEquipName() {
		return equipName;
	}
	public void setEquipName(String equipName) {
		this.equipName = equipName;
	}
	public String getHtmlUrl() {
		return htmlUrl;
	}
	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}
	public String getPicPath() {
		return picPath;
	}
	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
	public String getServicePhone() {
		return servicePhone;
	}
	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public String getEquipAddress() {
		return equipAddress;
	}
	public void setEquipAddress(String equipAddress) {
		this.equipAddress = equipAddress;
	}
	public String getEquipCode() {
		return equipCode;
	}
	public void setEquipCode(String equipCode) {
		this.equipCode = equipCode;
	}
	public String getEquipStatus() {
		return equipStatus;
	}
	public void setEquipStatus(String equipStatus) {
		this.equipStatus = equipStatus;
	}
	public String getFkId() {
		return fkId;
	}
	public void setFkId(String fkId) {
		this.fkId = fkId;
	}
	public String getInstallatTime() {
		return installatTime;
	}
	public void setInstallatTime(String installatTime) {
		this.installatTime = installatTime;
	}
	public String getPhotoSource() {
		return photoSource;
	}
	public void setPhotoSource(String photoSource) {
		this.photoSource = photoSource;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	

}
