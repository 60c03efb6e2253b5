/*
 * Shifts a date by whole days using Calendar in the default time zone; negative days move it back.
 */
package com.mimetra.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class _Utils {

	/** date 之后 days 天的同一时刻 */
	public static Date afterDate(Date date, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTime();
	}
}
