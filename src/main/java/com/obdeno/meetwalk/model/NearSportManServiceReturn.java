/*
 * Wraps a read-only list of nearby users; nothing here initialises it, so it starts null.
 */
package com.obdeno.meetwalk.model;

import java.io.Serializable;
import java.util.List;

/**
 * 附近运动的人列表
 */
public class NearSportManServiceReturn implements Serializable {

	private List<NearSportManInfo> list;

	public List<NearSportManInfo> getList() {
		return list;
	}

}
