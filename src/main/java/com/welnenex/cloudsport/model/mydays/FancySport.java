/*
 * Describes one selectable sport item: its names, logos, catalog link, measuring method and
 * per-unit calorie and fat figures. Every value is a String, so the per-unit figures must be
 * parsed before any arithmetic, and unset fields stay null. Fields are public and there are no
 * getters, so readers access them directly.
 */
package com.welnenex.cloudsport.model.mydays;

public class FancySport {
	public String createdTime;//创建时间
	public String createdUser;//创建人
	public String id;//主键
	/**
	 * Kept as a String flag, so checks must compare against the string codes, not numbers or
	 * booleans.
	 */
	public String isDeleteAllowed;//是否可以删除
	public String isUse;//是否启用
	public String logoBigUrl;//大logo地址
	public String logoSmallUrl;//小logo地址
	public String proName;//运动名称
	public String proNo;//计量方式编号
	public String remark;//备注
	/**
	 * Holds only the category id, not a category object, so resolving it is left to the reader.
	 */
	public String sportBigCatalogId;//大类id
	public String sportType;//计量方式类型
	public String sportUnit;//计量方式单位名称
	public String sportValue;//计量方式值
	public String dayCalori;//单位卡路里消耗
	public String burningFat;//单位脂肪燃烧量

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}
	public void setCreatedUser(String createdUser) {
		this.createdUser = createdUser;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsDeleteAllowed(String isDeleteAllowed) {
		this.isDeleteAllowed = isDeleteAllowed;
	}
	public void setIsUse(String isUse) {
		this.isUse = isUse;
	}
	public void setLogoBigUrl(String logoBigUrl) {
		this.logoBigUrl = logoBigUrl;
	}
	public void setLogoSmallUrl(String logoSmallUrl) {
		this.logoSmallUrl = logoSmallUrl;
	}
	public void setProName(String proName) {
		this.proName = proName;
	}
	public void setProNo(String proNo) {
		this.proNo = proNo;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setSportBigCatalogId(String sportBigCatalogId) {
		this.sportBigCatalogId = sportBigCatalogId;
	}
	public void setSportType(String sportType) {
		this.sportType = sportType;
	}
	public void setSportUnit(String sportUnit) {
		this.sportUnit = sportUnit;
	}
	public void setSportValue(String sportValue) {
		this.sportValue = sportValue;
	}
	public void setDayCalori(String dayCalori) {
		this.dayCalori = dayCalori;
	}
	public void setBurningFat(String burningFat) {
		this.burningFat = burningFat;
	}
	
	

}
