/*
 * Serializable bean that holds a user's nickname and two picture paths. QueryOrders holds one of
 * these as loginInfoEntity.
 */
package com.welnenex.cloudsport.model.zxing;

import java.io.Serializable;

/**
 * 用户基本信息
 * 
 */
public class LoginInfo implements Serializable{

	/**
	 * This is fixed at 1, so the serialized class version does not change just because fields are
	 * added.
	 */
	private static final long serialVersionUID = 1L;
	
	private String nickname;//用户昵称;
	private String bigpicPath; //大图像
	private String smallpicPath; //小图像
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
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
}
