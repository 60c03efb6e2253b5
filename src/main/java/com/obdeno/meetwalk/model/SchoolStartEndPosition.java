/*
 * Read-only start and end coordinates plus an offset taken as the arrival tolerance, all held as
 * strings, so callers must parse them before comparing positions.
 */
package com.obdeno.meetwalk.model;

import java.io.Serializable;

/**
 * 一段起点到终点的位置范围，offSet 为判断到达的经纬度误差
 */
public class SchoolStartEndPosition implements Serializable {

	private String startLatitude;
	private String startLongitude;
	private String endLatitude;
	private String endLongitude;
	private String offSet;

	public String getStartLatitude() {
		return startLatitude;
	}

	public String getStartLongitude() {
		return startLongitude;
	}

	public String getEndLatitude() {
		return endLatitude;
	}

	public String getEndLongitude() {
		return endLongitude;
	}

	public String getOffSet() {
		return offSet;
	}

}
