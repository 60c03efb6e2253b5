/*
 * Read-only serializable data about a nearby user: id, nickname, avatar URL, sex where 1 means
 * male, distance in kilometres and today's sport distance. All are strings with no setters, so
 * numbers must be parsed by callers.
 */
package com.obdeno.meetwalk.model;

import java.io.Serializable;

/**
 * 附近运动的人
 */
public class NearSportManInfo implements Serializable {

	private String userId;
	private String nickName;
	// 头像
	private String imgUrl;
	// 1 男
	private String sex;
	// 距离（公里）
	private String distance;
	// 今日运动里程
	private String daySportDistance;

	public String getUserId() {
		return userId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getSex() {
		return sex;
	}

	public String getDistance() {
		return distance;
	}

	public String getDaySportDistance() {
		return daySportDistance;
	}

}
