/*
 * Plain data holder for one user found by a friend search: user id, nickname, small and large
 * picture paths, and whether a request was already sent.
 */
package com.hyphenate.chatuidemo;

public class FriendModel {

	private String smallPicPath;
	private String userId;
	private String nickName;
	private String bigPicPath;
	/**
	 * Defaults to false, so a row shows its add button until this is set.
	 */
	private boolean isSend=false;

	public String getBigPicPath() {
		return bigPicPath;
	}

	public void setBigPicPath(String bigPicPath) {
		this.bigPicPath = bigPicPath;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSmallPicPath() {
		return smallPicPath;
	}

	public void setSmallPicPath(String smallPicPath) {
		this.smallPicPath = smallPicPath;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public boolean isSend() {
		return isSend;
	}

	public void setIsSend(boolean isSend) {
		this.isSend = isSend;
	}
}
