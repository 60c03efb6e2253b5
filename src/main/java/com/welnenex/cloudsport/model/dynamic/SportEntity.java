/*
 * Holds four string fields for one sport item, each with a plain getter and setter.
 */
package com.welnenex.cloudsport.model.dynamic;

import java.io.Serializable;

/**
 * It is Serializable and holds only String fields, so it can be written as part of a NoteEntity
 * sport list. No serialVersionUID is declared, so one is computed from the class shape and changes
 * whenever the fields change.
 */
public class SportEntity implements Serializable{
	private String appointId;
	private String nickName;
	private String bigPicPath;
	private String commNum;
	public String getAppointId() {
		return appointId;
	}
	public void setAppointId(String appointId) {
		this.appointId = appointId;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getBigPicPath() {
		return bigPicPath;
	}
	public void setBigPicPath(String bigPicPath) {
		this.bigPicPath = bigPicPath;
	}
	public String getCommNum() {
		return commNum;
	}
	public void setCommNum(String commNum) {
		this.commNum = commNum;
	}
	
	
}
