/*
 * Wraps a read-only list of target entries; nothing here initialises it, so it starts null.
 */
package com.obdeno.meetwalk.model;

import java.io.Serializable;
import java.util.List;

/**
 * 已参加的跑步目标列表
 */
public class JoinTargetServiceReturn implements Serializable {

	private List<TargetModel> runTargetList;

	public List<TargetModel> getRunTargetList() {
		return runTargetList;
	}

}
