/*
 * Builds its layout in code in onCreate. A top bar holds two text buttons whose ids come from R
 * and whose clicks are handled by the caller through the getters. Below it sits a row of five
 * NumberPickers seeded from the dialog's Calendar. Year and month changes reset the day picker's
 * upper bound. setNeedTime and setYearVisiable only show or hide pickers, and getCalendar copies
 * the picker values back into the same Calendar it returns. Flags set before onCreate are stored
 * and applied once the pickers exist.
 */
package com.welnenex.cloudsport.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.welnenex.cloudsport.R;

import java.util.Calendar;

/**
 * 时间选择对话框：年、月、日（可选时、分）滚动选择，顶部“取消”“确定”由调用者设置点击事件，
 * 选中的时间用 getCalendar 取得。
 */
public class TimePickerDialog extends Dialog {

	/**
	 * Holds the current time from construction; it seeds the pickers and is also the object
	 * getCalendar returns, so every caller shares it.
	 */
	private final Calendar calendar = Calendar.getInstance();
	private boolean needTime = true;
	private boolean yearVisible = true;
	private boolean showNowTime = true;
	/**
	 * These stay null until onCreate runs; applyVisibility and getCalendar check yearPicker to
	 * detect that.
	 */
	private NumberPicker yearPicker, monthPicker, dayPicker, hourPicker, minutePicker;
	private TextView sf_timepicker_cancle, sf_timepicker_sure;

	public TimePickerDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout bar = new LinearLayout(context);
		sf_timepicker_cancle = button(context, "取消", R.id.sf_timepicker_cancle);
		sf_timepicker_sure = button(context, "确定", R.id.sf_timepicker_sure);
		View space = new View(context);
		bar.addView(sf_timepicker_cancle);
		// A zero-width spacer with weight 1 takes the free space and pushes the confirm button to
		// the right edge.
		bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
		bar.addView(sf_timepicker_sure);
		root.addView(bar);

		LinearLayout pickers = new LinearLayout(context);
		pickers.setGravity(Gravity.CENTER_HORIZONTAL);
		// showNowTime is read only here, so setIsShowNowTime takes effect only if it is called
		// before the dialog is first created.
		if (!showNowTime) {
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
		}
		int year = calendar.get(Calendar.YEAR);
		// The year range is ten years either side of the starting year Y, from Y-10 to Y+10.
		yearPicker = picker(pickers, year - 10, year + 10, year);
		// Calendar months are zero-based, so the picker shows 1 to 12 and getCalendar subtracts
		// one again.
		monthPicker = picker(pickers, 1, 12, calendar.get(Calendar.MONTH) + 1);
		// The day bound starts at the length of the starting month.
		dayPicker = picker(pickers, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		hourPicker = picker(pickers, 0, 23, calendar.get(Calendar.HOUR_OF_DAY));
		minutePicker = picker(pickers, 0, 59, calendar.get(Calendar.MINUTE));
		root.addView(pickers);
		NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// 年、月变化后日期上限随之变化（如 2 月）
				Calendar c = Calendar.getInstance();
				// clear plus day 1 gives a date that depends only on the chosen year and month;
				// February in a leap year gives 29.
				c.clear();
				c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
				// NumberPicker lowers its current value when the maximum drops below it, so day 31
				// becomes 30 after switching to April.
				dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
			}
		};
		yearPicker.setOnValueChangedListener(dayRange);
		monthPicker.setOnValueChangedListener(dayRange);
		setContentView(root);
		// Makes the window fill the screen width while its height wraps the content.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Applies visibility flags that were set before onCreate.
		applyVisibility();
	}

	private static TextView button(Context context, String text, int id) {
		TextView tv = new TextView(context);
		tv.setId(id);
		tv.setText(text);
		tv.setTextSize(16);
		tv.setTextColor(Color.parseColor("#ec5415"));
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad, pad, pad);
		return tv;
	}

	private static NumberPicker picker(LinearLayout parent, int min, int max, int value) {
		NumberPicker picker = new NumberPicker(parent.getContext());
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setValue(value);
		// Blocks focus on each picker's inner text field, so values change by scrolling rather
		// than through the soft keyboard.
		picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		parent.addView(picker);
		return picker;
	}

	private void applyVisibility() {
		// Before onCreate there is nothing to update; the stored flags are applied later.
		if (yearPicker == null) {
			return;
		}
		yearPicker.setVisibility(yearVisible ? View.VISIBLE : View.GONE);
		// Hidden pickers keep their values, and getCalendar still reads them.
		hourPicker.setVisibility(needTime ? View.VISIBLE : View.GONE);
		minutePicker.setVisibility(needTime ? View.VISIBLE : View.GONE);
	}

	/** 是否选择时、分 */
	public void setNeedTime(boolean needTime) {
		this.needTime = needTime;
		applyVisibility();
	}

	/** 是否显示年份 */
	public void setYearVisiable(boolean visible) {
		this.yearVisible = visible;
		applyVisibility();
	}

	/** false 时时、分从 00:00 开始，而不是当前时刻 */
	public void setIsShowNowTime(boolean showNowTime) {
		this.showNowTime = showNowTime;
	}

	public TextView getSf_timepicker_cancle() {
		return sf_timepicker_cancle;
	}

	public TextView getSf_timepicker_sure() {
		return sf_timepicker_sure;
	}

	/** 当前选中的时间；不选时、分时为当天 00:00（showNowTime 为 true 时为当前时刻） */
	public Calendar getCalendar() {
		// Before onCreate, the calendar is returned unchanged.
		if (yearPicker != null) {
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			// Setting the day to 1 first stops the year and month changes from rolling over; for
			// example, day 31 followed by February would otherwise land in March.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.YEAR, yearPicker.getValue());
			calendar.set(Calendar.MONTH, monthPicker.getValue() - 1);
			// The day is clamped to the month's length, so 31 in April becomes 30.
			calendar.set(Calendar.DAY_OF_MONTH, Math.min(dayPicker.getValue(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
			// Hour and minute are read even when hidden, so they carry their seeded values: the
			// current time, or 00:00 when showNowTime was false.
			calendar.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
			calendar.set(Calendar.MINUTE, minutePicker.getValue());
		}
		return calendar;
	}
}
