/*
 * Holds one read-only success flag from an upload response, false unless set.
 */
package com.obdeno.meetwalk.db;

import java.io.Serializable;

/**
 * 上传手机运动数据的返回结果
 */
public class PhoneDataServiceReturn implements Serializable {

	private boolean success;

	public boolean isSuccess() {
		return success;
	}

}
