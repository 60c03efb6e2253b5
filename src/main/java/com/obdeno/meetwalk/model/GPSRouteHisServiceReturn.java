/*
 * Wraps a read-only list of workout history records; nothing here initialises it, so it starts
 * null.
 */
package com.obdeno.meetwalk.model;

import java.io.Serializable;
import java.util.List;

/**
 * 运动历史记录列表
 */
public class GPSRouteHisServiceReturn implements Serializable {

	private List<GPSRouteHisInfo> hisSport;

	public List<GPSRouteHisInfo> getHisSport() {
		return hisSport;
	}

}
