/*
 * Snaps sensor angles to right angles with hysteresis and maps the display rotation constant to
 * degrees.
 */
package com.obdeno.meetwalk.util;

import android.app.Activity;
import android.view.OrientationEventListener;
import android.view.Surface;

/**
 * 设备方向取整工具
 */
public class RoundUtil {

	// 防抖：离开当前方向超过 45 + 5 度才切换
	private static final int ORIENTATION_HYSTERESIS = 5;

	/**
	 * 把传感器角度取整到 0/90/180/270；与上次方向相差不够大时保持上次方向。
	 */
	public static int roundOrientation(int orientation, int orientationHistory) {
		boolean changeOrientation;
		// With no previous orientation there is nothing to stay near, so the angle is always
		// snapped.
		if (orientationHistory == OrientationEventListener.ORIENTATION_UNKNOWN) {
			changeOrientation = true;
		} else {
			int dist = Math.abs(orientation - orientationHistory);
			// Distance is taken the short way round the circle, so 350 against 10 is 20; a switch
			// needs at least 50.
			dist = Math.min(dist, 360 - dist);
			changeOrientation = dist >= 45 + ORIENTATION_HYSTERESIS;
		}
		if (changeOrientation) {
			// Rounds to the nearest multiple of 90: 130 gives 175 / 90 = 1, so 90; 320 gives 365 /
			// 90 = 4, so 360, which the modulo turns into 0.
			return ((orientation + 45) / 90 * 90) % 360;
		}
		return orientationHistory;
	}

	/** 屏幕当前的旋转角度（度） */
	public static int getDisplayRotation(Activity activity) {
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		switch (rotation) {
		case Surface.ROTATION_90:
			return 90;
		case Surface.ROTATION_180:
			return 180;
		case Surface.ROTATION_270:
			return 270;
		default:
			return 0;
		}
	}
}
