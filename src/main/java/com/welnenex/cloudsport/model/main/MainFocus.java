/*
 * Holds four public String fields with setters but no getters, so other code reads the fields
 * directly and can also assign them without going through the setters.
 */
package com.welnenex.cloudsport.model.main;

public class MainFocus {
	public String fkId;
	public String dataType;
	public String homepicPath;
	public String htmlUrl;
	public void setHomepicPath(String homepicPath) {
		this.homepicPath = homepicPath;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public void setFkId(String fkId) {
		this.fkId = fkId;
	}
	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}
	
}
