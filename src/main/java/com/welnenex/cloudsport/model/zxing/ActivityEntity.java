/*
 * Serializable bean for one activity that holds its id, small picture path, name, sport type and
 * update time as Strings. Its fields and accessor names match the activity half of
 * ActivityAndFightMood, so values can be copied between the two by pairing getters and setters of
 * the same name.
 */
package com.welnenex.cloudsport.model.zxing;

import java.io.Serializable;

public class ActivityEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	private String actId; 
	private String actSmallPicPath;
	private String actName; //活动名称名称
	private String sportType;//运动类型	
	private String updateDate; //更新时间 yyyy-mm-dd HH:mm
	public String getActId() {
		return actId;
	}
	public void setActId(String actId) {
		this.actId = actId;
	}
	public String getActSmallPicPath() {
		return actSmallPicPath;
	}
	public void setActSmallPicPath(String actSmallPicPath) {
		this.actSmallPicPath = actSmallPicPath;
	}
	public String getActName() {
		return actName;
	}
	public void setActName(String actName) {
		this.actName = actName;
	}
	public String getSportType() {
		return sportType;
	}
	public void setSportType(String sportType) {
		this.sportType = sportType;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

}
