/*
 * Carries one feature entry as six text properties with matching getters and setters, and does not
 * extend BaseModel.
 */
package com.welnenex.cloudsport.model.find;

public class FeatureInfo {
	private String featrureId;
	private String featureName;;
	private String picPath;;
	private String picLinkUrl;
	/**
	 * Because sortNum is a String, sorting on it directly compares text, so "10" comes before "9"
	 * unless the value is parsed first.
	 */
	private String sortNum;
	private String moduleCode;
	public String getFeatrureId() {
		return featrureId;
	}
	public void setFeatrureId(String featrureId) {
		this.featrureId = featrureId;
	}
	public String getFeatureName() {
		return featureName;
	}
	public void setFeatureName(String featureName) {
		this.featureName = featureName;
	}
	public String getPicPath() {
		return picPath;
	}
	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
	public String getPicLinkUrl() {
		return picLinkUrl;
	}
	public void setPicLinkUrl(String picLinkUrl) {
		this.picLinkUrl = picLinkUrl;
	}
	public String getSortNum() {
		return sortNum;
	}
	public void setSortNum(String sortNum) {
		this.sortNum = sortNum;
	}
	public String getModuleCode() {
		return moduleCode;
	}
	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}
	
	

}
