/*
 * Describes an app update record as text fields plus one numeric version, all reached through
 * getters and setters with no checks or derived values.
 */
package com.welnenex.cloudsport.model.login;

import com.welnenex.cloudsport.model.base.BaseModel;

public class UpdateApp extends BaseModel{
	private String createTime;
	private String upPicPath;
	/**
	 * A double, not text: when unset it reads 0.0 rather than null, and it compares numerically,
	 * so 1.10 and 1.1 are the same value and 1.9 is greater than 1.10.
	 */
	private double curVersion;
	private String deviceType;
	private String downloadpath;
	private String id;
	private String remark;
	/**
	 * A String whose allowed values are not checked here, so callers must agree on them.
	 */
	private String upgradeFlag;
	/**
	 * Kept as text separate from curVersion, and nothing here keeps the two consistent.
	 */
	private String versionName;
	private String versionPlug;
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getUpPicPath() {
		return upPicPath;
	}
	public void setUpPicPath(String upPicPath) {
		this.upPicPath = upPicPath;
	}
	public double getCurVersion() {
		return curVersion;
	}
	public void setCurVersion(double curVersion) {
		this.curVersion = curVersion;
	}
	public String getDeviceType() {
		return deviceType;
	}
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	public String getDownloadpath() {
		return downloadpath;
	}
	public void setDownloadpath(String downloadpath) {
		this.downloadpath = downloadpath;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getUpgradeFlag() {
		return upgradeFlag;
	}
	public void setUpgradeFlag(String upgradeFlag) {
		this.upgradeFlag = upgradeFlag;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public String getVersionPlug() {
		return versionPlug;
	}
	public void setVersionPlug(String versionPlug) {
		this.versionPlug = versionPlug;
	}
	

}
