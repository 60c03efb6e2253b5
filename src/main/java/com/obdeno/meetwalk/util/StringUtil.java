package com.obdeno.meetwalk.util;

/**
 * 字符串工具类
 */
public class StringUtil {

	/** 字符串不为 null 且不为空串 */
	public static boolean isNotEmpty(String str) {
		return str != null && str.length() > 0;
	}
}
