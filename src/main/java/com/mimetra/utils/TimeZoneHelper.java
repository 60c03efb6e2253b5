package com.mimetra.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 时区工具: 本地时间转成 UTC+0 时间
 */
public class TimeZoneHelper {

	/** 按 pattern 解析本地时间 localTime, 返回同一时刻的 UTC+0 时间 (同一 pattern); 解析不了时返回 null */
	public static String __getUTC0FromLocalTime(String pattern, String localTime) {
		try {
			SimpleDateFormat local = new SimpleDateFormat(pattern);
			SimpleDateFormat utc = new SimpleDateFormat(pattern);
			utc.setTimeZone(TimeZone.getTimeZone("UTC"));
			return utc.format(local.parse(localTime));
		} catch (ParseException e) {
			return null;
		}
	}
}
