/*
 * Serializable target entry whose id, name, team id and team name are read-only, plus a chosen
 * flag that starts false and is the one field with a setter, so it can be toggled per item.
 */
package com.obdeno.meetwalk.model;

import java.io.Serializable;

/**
 * 跑步目标
 */
public class TargetModel implements Serializable {

	// 目标id
	private String target_release_id;
	// 目标名称
	private String targetName;
	// 队伍id
	private String team_ref_id;
	// 队伍名称
	private String teamName;
	// 是否选中
	private boolean hachoosed;

	public String getTarget_release_id() {
		return target_release_id;
	}

	public String getTargetName() {
		return targetName;
	}

	public String getTeam_ref_id() {
		return team_ref_id;
	}

	public String getTeamName() {
		return teamName;
	}

	public boolean isHachoosed() {
		return hachoosed;
	}

	public void setHachoosed(boolean hachoosed) {
		this.hachoosed = hachoosed;
	}

}
