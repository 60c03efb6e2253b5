/*
 * Extends ToolKits1 and adds a lookup of a string resource by id through the context's Resources.
 */
package com.mimetra.rtring_c.utils;

import android.content.Context;

import com.mimetra.rtring_c.widget.ToolKits1;

/**
 * 工具类：dip2px 等沿用 ToolKits1，另加按资源 id 取字符串
 */
public class ToolKits extends ToolKits1 {

	public static String getStringbyId(Context context, int id) {
		// An id with no string resource throws Resources.NotFoundException.
		return context.getResources().getString(id);
	}
}
