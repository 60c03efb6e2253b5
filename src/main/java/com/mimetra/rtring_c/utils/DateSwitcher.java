/*
 * Base for a date switcher. The constructor stores the switch type and then calls the abstract
 * init, which must set base. getEndDate gives the exclusive end of the selected day. Because init
 * runs inside the superclass constructor, a subclass's own field initializers have not run yet
 * when init executes.
 */
package com.mimetra.rtring_c.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 日期切换组件：type 0 按天切换，base 为当前选中的日期（由子类在 init 中设置）
 */
public abstract class DateSwitcher {

	protected int type;

	/**
	 * Set by the subclass in init; getEndDate reads it, so it must not be null by then.
	 */
	protected GregorianCalendar base;

	public DateSwitcher(int type) {
		this.type = type;
		init();
	}

	/** 初始化 base */
	protected abstract void init();

	/** 是否还能切换到下一个日期 */
	protected abstract boolean switchToNextCheck();

	/** 当前选中日期的结束时间（不含），即选中那天的下一天 0 点 */
	public Date getEndDate() {
		// Rebuilds the date from year, month and day only, so the time of day is dropped. Example:
		// a base of 15:20 on the last day of a month gives 0:00 that day, and adding one day rolls
		// over to 0:00 on the first of the next month.
		Calendar end = new GregorianCalendar(base.get(Calendar.YEAR), base.get(Calendar.MONTH),
				base.get(Calendar.DAY_OF_MONTH));
		end.add(Calendar.DAY_OF_MONTH, 1);
		return end.getTime();
	}
}
