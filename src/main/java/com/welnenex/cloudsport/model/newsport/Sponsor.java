/*
 * Holds one sponsor item: ids, title, description, picture paths, a share link, and clickNum,
 * praNum and commNum as strings. Only praFlag starts non-null, as an empty string; every other
 * field is null until set.
 */
package com.welnenex.cloudsport.model.newsport;

public class Sponsor {

	public String sponId;

	public String pubNumId;

	public String sponTitle;

	public String sponDescript;

	public String picPath;

	public String shareUrl;

	/**
	 * Counts are text, so incrementing one means parsing, adding and formatting back; "41" becomes
	 * "42".
	 */
	public String clickNum;

	public String nickName;

	public String bigPicPath;

	public String smallPicPath;

	public String praNum;

	public String commNum;

	/**
	 * A text selector; this class fixes no set of values for it.
	 */
	public String showType;

	/**
	 * The empty-string default lets callers compare this flag without a null check, unless
	 * setPraFlag is later given null.
	 */
	public String praFlag = "";

	public void setSponId(String sponId) {
		this.sponId = sponId;
	}

	public void setPubNumId(String pubNumId) {
		this.pubNumId = pubNumId;
	}

	public void setSponTitle(String sponTitle) {
		this.sponTitle = sponTitle;
	}

	public void setSponDescript(String sponDescript) {
		this.sponDescript = sponDescript;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setClickNum(String clickNum) {
		this.clickNum = clickNum;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setBigPicPath(String bigPicPath) {
		this.bigPicPath = bigPicPath;
	}

	public void setSmallPicPath(String smallPicPath) {
		this.smallPicPath = smallPicPath;
	}

	public void setPraNum(String praNum) {
		this.praNum = praNum;
	}

	public void setCommNum(String commNum) {
		this.commNum = commNum;
	}

	public void setShowType(String showType) {
		this.showType = showType;
	}

	public void setPraFlag(String praFlag) {
		this.praFlag = praFlag;
	}

}
