/*
 * Describes one sport category with its name, measuring-method code and enable flag, all as
 * Strings that stay null until their setters run.
 */
package com.welnenex.cloudsport.model.mydays;

public class BigSport {
	public String createdTime;//创建时间
	public String createdUser;//创建人
	public String id;//主键
	/**
	 * The field and setter are spelled isUes, so anything that maps values by name must use that
	 * exact spelling.
	 */
	public String isUes;//是否启用
	public String remark;//备注
	public String sportName;//运动名称
	public String sportNo;//计量方式
	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}
	public void setCreatedUser(String createdUser) {
		this.createdUser = createdUser;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsUes(String isUes) {
		this.isUes = isUes;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setSportName(String sportName) {
		this.sportName = sportName;
	}
	public void setSportNo(String sportNo) {
		this.sportNo = sportNo;
	}
	
	
}
