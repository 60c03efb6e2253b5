/*
 * Formats the current moment in the default time zone as yyyy-MM-dd HH:mm:ss, using the China
 * locale.
 */
package com.obdeno.meetwalk.db;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具: 计步库按 "yyyy-MM-dd HH:mm:ss" 存当前时间
 */
public class TimeHelp {

	public static String getCurrent() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
