/*
 * Holds one home focus record's text properties behind getters and setters, and fixes
 * serialVersionUID at 1.
 */
package com.welnenex.cloudsport.model.find;

import com.welnenex.cloudsport.model.base.BaseModel;

public class HomeFocusEntity extends BaseModel {
	/**
	 * Fixed at 1L so that Java serialization, where it applies, does not derive a version number
	 * from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private String dataType;
	private String fkId;
	private String homepicPath;
	private String hotLabel;//热门标签
	public String getHotLabel() {
		return hotLabel;
	}
	public void setHotLabel(String hotLabel) {
		this.hotLabel = hotLabel;
	}
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public String getFkId() {
		return fkId;
	}
	public void setFkId(String fkId) {
		this.fkId = fkId;
	}
	
	public String getHomepicPath() {
		return homepicPath;
	}
	public void setHomepicPath(String homepicPath) {
		this.homepicPath = homepicPath;
	}
	 /**
	  * Static accessor for the constant; it reads no instance state and always returns 1.
	  */
	 public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	
}
