/*
 * Records one logged exercise entry: the project, catalog and detail ids, the user id, and the
 * measured groups, distance, time, slope, speed and calories. Every value is a String, including
 * the numbers, so callers parse them before use, and fields left unset are null. Implementing
 * Serializable lets instances be serialized inside TodayRecords lists, which are Serializable as
 * well.
 */
package com.welnenex.cloudsport.model.mydays;

import java.io.Serializable;

public class SportRecord implements Serializable {
	public String id;//主键
	public String createTime;//运动时间
	public String calori;//消耗卡路里
	public String proName;//项目名称
	public String signGroup;//组数
	public String slope;//坡度
	public String speeds;//速度
	public String sportBigCatalogId;//运动大类id
	public String sportProDetailId;//细项
	public String sportType;//运动类型
	public String sysUserId;//用户id
	public String totalGroup;//总组数
	public String totalKilomt;//总公里
	/**
	 * Minutes per the field comment, but stored as text, so for example "30" must be parsed to 30
	 * before it is added to other durations.
	 */
	public String totalTime;//总时间 分钟
	/**
	 * Compare against the string codes "1" or "0", not as a boolean.
	 */
	public String isDeleteAllowed;//1允许 0不允许删除
	public String logoSmallUrl;//小logo

	public void setCalori(String calori) {
		this.calori = calori;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSignGroup(String signGroup) {
		this.signGroup = signGroup;
	}

	public void setSlope(String slope) {
		this.slope = slope;
	}

	public void setSpeeds(String speeds) {
		this.speeds = speeds;
	}

	public void setSportBigCatalogId(String sportBigCatalogId) {
		this.sportBigCatalogId = sportBigCatalogId;
	}

	public void setSportProDetailId(String sportProDetailId) {
		this.sportProDetailId = sportProDetailId;
	}

	public void setSportType(String sportType) {
		this.sportType = sportType;
	}

	public void setSysUserId(String sysUserId) {
		this.sysUserId = sysUserId;
	}

	public void setTotalGroup(String totalGroup) {
		this.totalGroup = totalGroup;
	}

	public void setTotalKilomt(String totalKilomt) {
		this.totalKilomt = totalKilomt;
	}

	public void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}

	public void setIsDeleteAllowed(String isDeleteAllowed) {
		this.isDeleteAllowed = isDeleteAllowed;
	}

	public void setLogoSmallUrl(String logoSmallUrl) {
		this.logoSmallUrl = logoSmallUrl;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}
}
