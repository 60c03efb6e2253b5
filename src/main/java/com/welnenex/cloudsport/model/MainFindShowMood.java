/*
 * Plain holder for a carousel item's id, label and picture path; unlike its siblings it does not
 * extend BaseModel.
 */
package com.welnenex.cloudsport.model;

/**
 * 首页发现图轮播
 */
public class MainFindShowMood {
	private String hotId;
	private String label;
	private String focusPicPath;
	public String getHotId() {
		return hotId;
	}
	public void setHotId(String hotId) {
		this.hotId = hotId;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getFocusPicPath() {
		return focusPicPath;
	}
	public void setFocusPicPath(String focusPicPath) {
		this.focusPicPath = focusPicPath;
	}

}
