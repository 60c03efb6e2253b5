/*
 * Holds one focus entry made of an id, a picture path and an HTML URL, all stored as strings.
 */
package com.welnenex.cloudsport.model.dynamic;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape; adding
 * or removing a field changes it and makes older serialized copies fail to read.
 */
public class HomeFocusEntity implements Serializable {

	/**焦点-关注*/
	private String focusId;// 标识
	
	private String homepicPath; /*焦点图片*/
	
	private String htmlUrl;
	
	public String getFocusId() {
		return focusId;
	}

	public void setFocusId(String focusId) {
		this.focusId = focusId;
	}



	public String getHomepicPath() {
		return homepicPath;
	}

	public void setHomepicPath(String homepicPath) {
		this.homepicPath = homepicPath;
	}

	public String getHtmlUrl() {
		return htmlUrl;
	}

	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}
	
	
}
