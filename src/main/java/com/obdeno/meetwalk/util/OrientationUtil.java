/*
 * Process-wide static holder for one orientation value in degrees, starting at 0, with no range
 * checks.
 */
package com.obdeno.meetwalk.util;

/**
 * 保存当前拍照界面的方向（度），水印视图创建时读取
 */
public class OrientationUtil {

	private static int orientation = 0;

	public static int getOrientation() {
		return orientation;
	}

	public static void setOrientation(int degrees) {
		orientation = degrees;
	}
}
