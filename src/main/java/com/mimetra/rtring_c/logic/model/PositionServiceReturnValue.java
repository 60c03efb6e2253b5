/*
 * A sport track: a list of GPS position points and the sport duration as a string. Both have
 * getters only and stay null until filled.
 */
package com.mimetra.rtring_c.logic.model;

import com.obdeno.meetwalk.db.GPSPositionModule;
import java.io.Serializable;
import java.util.List;

/**
 * 运动轨迹点
 */
public class PositionServiceReturnValue implements Serializable {

	private List<GPSPositionModule> positions;
	// 运动时间
	private String sportDuration;

	public List<GPSPositionModule> getPositions() {
		return positions;
	}

	public String getSportDuration() {
		return sportDuration;
	}

}
