/*
 * Read-only result of saving a route: a success flag defaulting to false, the workout id, the
 * held-days count as a string and two share strings.
 */
package com.obdeno.meetwalk.model;

import java.io.Serializable;

/**
 * 保存运动轨迹的返回结果
 */
public class SaveRouteResult implements Serializable {

	private boolean result;
	// 运动id
	private String gps_Id;
	// 坚持天数
	private String holdDay;
	private String share_1;
	private String share_2;

	public boolean isResult() {
		return result;
	}

	public String getGps_Id() {
		return gps_Id;
	}

	public String getHoldDay() {
		return holdDay;
	}

	public String getShare_1() {
		return share_1;
	}

	public String getShare_2() {
		return share_2;
	}

}
