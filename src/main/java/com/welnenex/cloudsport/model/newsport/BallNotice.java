/*
 * Holds one notice entry: content text, a jumpType, an htmlUrl, an fkId and a sortNum, all strings
 * and none validated.
 */
package com.welnenex.cloudsport.model.newsport;

public class BallNotice {

	public String fkId;

	/**
	 * Because this is a string, sorting on it compares text unless it is parsed; "10" sorts before
	 * "9".
	 */
	public String sortNum;

	public String desContent;

	public String jumpType;

	public String htmlUrl;

	public void setDesContent(String desContent) {
		this.desContent = desContent;
	}

	public void setJumpType(String jumpType) {
		this.jumpType = jumpType;
	}

	public void setFkId(String fkId) {
		this.fkId = fkId;
	}

	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}

	public void setSortNum(String sortNum) {
		this.sortNum = sortNum;
	}

}
