/*
 * One stepinfo row: user id, time, step count and upload flag. All four are strings and can only
 * be set.
 */
package com.mimetra.rtring_c.logic.main;

import java.io.Serializable;

/**
 * stepinfo 表的一条记录（调试显示用）
 */
public class TestStepDB implements Serializable {

	private String userid;
	private String currenttime;
	private String steps;
	/**
	 * The upload flag is kept as a string, and no value is given a meaning here.
	 */
	private String isUptoService;

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setCurrenttime(String currenttime) {
		this.currenttime = currenttime;
	}

	public void setSteps(String steps) {
		this.steps = steps;
	}

	public void setIsUptoService(String isUptoService) {
		this.isUptoService = isUptoService;
	}

}
