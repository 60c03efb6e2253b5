/*
 * Serializable wrapper around one boolean flag, readable only and false by default.
 */
package com.obdeno.meetwalk.activity.base;

import java.io.Serializable;

/**
 * 是否可以预约
 */
public class MyFlag implements Serializable {

	private boolean flag;

	public boolean isFlag() {
		return flag;
	}

}
