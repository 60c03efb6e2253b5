/*
 * Debounces taps with one static timestamp shared by all callers: isMostPost returns true for a
 * call under 500 ms after the last accepted call.
 */
package com.welnenex.cloudsport.util;

/**
 * 按钮快速多次点击的时间间隔阻塞
 */

public class OnClickUtil {

	/* 上一次有效点击的时间 */
	static long postTime = 0;

	/**
	 * 按钮快速多次点击的控制
	 * 
	 * @return 是:快速多次点击;否:正常
	 * 
	 */
	public static boolean isMostPost() {

		boolean flag;

		long currentTime = System.currentTimeMillis();

		long timeD = currentTime - postTime;

		if (timeD > 0 && timeD < 500) {

			flag = true;
		} else {
			postTime = currentTime;
			flag = false;
		}
		return flag;
	}
}
