/*
 * Holds one item as an id, a text label and a picture path. Each is a String that stays null until
 * its setter runs, with plain accessors.
 */
package com.welnenex.cloudsport.model.mood;

public class HotFocus {
	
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
