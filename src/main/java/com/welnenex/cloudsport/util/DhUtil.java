/*
 * Converts dp to pixels using the display density.
 */
package com.welnenex.cloudsport.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DhUtil {

	/** dp 转像素（四舍五入） */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds the result: 3dp at density 1.5 gives 4.5 + 0.5,
		// which becomes 5px.
		return (int) (dpValue * scale + 0.5f);
	}
}
