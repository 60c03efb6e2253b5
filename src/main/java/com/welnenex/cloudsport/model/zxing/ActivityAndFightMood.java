/*
 * Serializable bean that joins activity fields (id, name, sport type, update time, picture path)
 * with fight-order fields (sub book id, good name, small picture path) in one object. Nothing here
 * makes sure that only the fields matching type are filled. All values are Strings, and unset ones
 * stay null.
 */
package com.welnenex.cloudsport.model.zxing;

import java.io.Serializable;

public class ActivityAndFightMood implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private String sportType;//运动类型	
	private String actName; //活动名称名称
	private String updateDate; //更新时间 yyyy-mm-dd HH:mm
	private String type; //类型 1活动 2约赛
	/**
	 * actSmallPicPath and smallPicPath are separate fields, and which one is filled depends on the
	 * caller, not on type.
	 */
	private String actSmallPicPath;
	private String actId;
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
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * These three fields and their accessors match FightOrder by name, so values can be copied
	 * across by pairing getters and setters.
	 */
	private String subBookId;
	private String goodName;
	private String smallPicPath;
	
	public String getSubBookId() {
		return subBookId;
	}
	public void setSubBookId(String subBookId) {
		this.subBookId = subBookId;
	}
	public String getGoodName() {
		return goodName;
	}
	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}
	public String getSmallPicPath() {
		return smallPicPath;
	}
	public void setSmallPicPath(String smallPicPath) {
		this.smallPicPath = smallPicPath;
	}

}
