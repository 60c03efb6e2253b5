/*
 * Formats and compares date strings, creating a new SimpleDateFormat in the default locale on each
 * call. The comparisons parse both strings with one pattern through later, and unparsable input
 * gives false instead of an exception.
 */
package com.welnenex.cloudsport.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具；活动时间的格式为 "yyyy-MM-dd HH:mm"
 */
public class DateUtil {

	private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm";

	/** 按 pattern 格式化当前时间 */
	public static String getCurrentDate(String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
	}

	/** 当前年份，如 "2016" */
	public static String getSysdateInt() {
		return getCurrentDate("yyyy");
	}

	/** time 不早于当前时间（按分钟比较）时为 true；格式不对为 false */
	public static boolean getTimeBoolean(String time) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault());
			// Formatting and re-parsing drops seconds and milliseconds from now. So at 10:30:45 a
			// time of 10:30 on the same day counts as not earlier and returns true.
			Date now = format.parse(format.format(new Date()));
			return !format.parse(time).before(now);
		} catch (ParseException e) {
			return false;
		}
	}

	/** time 晚于 baseTime 时为 true；格式不对为 false */
	public static boolean getTimeBoolean(String baseTime, String time) {
		return later(baseTime, time, TIME_PATTERN);
	}

	/** 日期 "yyyy-MM-dd"（字符串次序即时间次序）：time 不早于 baseTime 时为 true */
	public static boolean getTimeBoolean2(String baseTime, String time) {
		// The comparison is lexicographic. It only works for zero-padded strings in the same
		// format, and baseTime must not be null.
		return baseTime.compareTo(time) <= 0;
	}

	/** 场地日期（"MM月dd日"）：time 早于 today 时为 true */
	public static boolean getSiteTimeBoolean(String today, String time) {
		// The arguments are swapped when passed to later, so the result is true when today is
		// after time. Neither pattern has a year, so both dates are compared within the same year.
		return later(time, today, "MM月dd日");
	}

	/** "yyyy-MM-dd HH:mm" 转为 "MM月dd日 HH:mm"；格式不对时原样返回 */
	public static String getDateCnFormat(String time) {
		try {
			Date date = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault()).parse(time);
			return new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault()).format(date);
		} catch (ParseException e) {
			return time;
		}
	}

	/** 毫秒数或 "yyyy-MM-dd HH:mm:ss" 按 pattern 格式化；无法识别时原样返回 */
	public static String formatDate(String date, String pattern) {
		if (date == null) {
			return "";
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
		try {
			// A string made only of digits is taken as epoch milliseconds.
			if (date.matches("\\d+")) {
				return format.format(new Date(Long.parseLong(date)));
			}
			return format.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date));
		} catch (ParseException e) {
			return date;
		}
	}

	/**
	 * Returns false when the two times are equal, because after is strict.
	 */
	private static boolean later(String base, String time, String pattern) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
			return format.parse(time).after(format.parse(base));
		} catch (ParseException e) {
			return false;
		}
	}
}
