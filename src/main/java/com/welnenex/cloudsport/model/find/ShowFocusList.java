/*
 * Holds one focus item's id, label and picture path as strings behind plain accessors;
 * QueryHomeFocusList keeps lists of this type.
 */
package com.welnenex.cloudsport.model.find;

public class ShowFocusList {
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
