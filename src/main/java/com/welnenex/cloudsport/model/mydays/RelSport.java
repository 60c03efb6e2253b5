/*
 * Carries the same sport-item fields as FancySport, without the calorie and fat figures, and adds
 * a list of its own type. It implements Serializable so instances can be written with Java
 * serialization. All values are Strings that stay null until set.
 */
package com.welnenex.cloudsport.model.mydays;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and adding or
 * removing a field changes it.
 */
public class RelSport implements Serializable {
	/**
	 * Elements are RelSport too, so one object can serve as the container and each element as an
	 * item. The setter keeps the caller's list, not a copy.
	 */
	public List<RelSport> sportList;//list
	public String createdTime;//创建时间
	public String createdUser;//创建者id
	public String id;//主键
	public String isDeleteAllowed;//是否允许修改删除
	public String isUse;//是否启用
	public String logoBigUrl;//大logo地址
	public String logoSmallUrl;//小logo地址
	public String proName;//项目名称
	public String proNo;//项目编号
	public String remark;//备注
	public String sportBigCatalogId;//运动大分类id
	public String sportType;//计量方式类型
	public String sportUnit;//单位
	public String sportValue;//数值

	public void setSportList(List<RelSport> sportList) {
		this.sportList = sportList;
	}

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

}
