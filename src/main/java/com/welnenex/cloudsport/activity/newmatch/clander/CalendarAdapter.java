/*
 * Builds a 42-cell month grid. The constructor finds the shown month from the given date plus the
 * jump offsets. It records how many days of the previous month come before the 1st, the month
 * length, the previous month's length and, for the current month only, today's cell. dayAt maps a
 * cell to its day number, spilling into the previous and next months, and getView colours the
 * cells and marks days found in the match list. The start and end position helpers add 7 for a
 * weekday header row that the 42 cells do not include.
 */
package com.welnenex.cloudsport.activity.newmatch.clander;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.newmatch.MatchClander;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 赛事月历：6 行 x 7 列（周日开头），前后补上月/下月日期；有赛事的日期高亮
 */
public class CalendarAdapter extends BaseAdapter {
	private static final int CELLS = 42;
	private Context context;
	private List<MatchClander> list;
	private int showYear, showMonth;
	private int dayOfWeek;// 本月 1 号前的空位数
	private int daysOfMonth;
	private int lastDaysOfMonth;// 上月天数
	private int todayPosition = -1;

	public CalendarAdapter(Context context, Resources res, int jumpMonth, int jumpYear, int year_c, int month_c,
			int day_c, List<MatchClander> list) {
		this.context = context;
		this.list = list;
		// GregorianCalendar normalizes an out-of-range month, so month_c 1 with jumpMonth -1 gives
		// December of the previous year.
		Calendar c = new GregorianCalendar(year_c + jumpYear, month_c - 1 + jumpMonth, 1);
		showYear = c.get(Calendar.YEAR);
		showMonth = c.get(Calendar.MONTH) + 1;
		// DAY_OF_WEEK is 1 for Sunday, so this gives the number of cells before the 1st in a grid
		// that starts on Sunday.
		dayOfWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
		daysOfMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Stepping back one month from the 1st gives the length of the previous month, which fills
		// the leading cells.
		c.add(Calendar.MONTH, -1);
		lastDaysOfMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		if (jumpMonth == 0 && jumpYear == 0) {
			// Example: if the 1st is a Wednesday (offset 3), day 10 is in cell 12.
			todayPosition = dayOfWeek + day_c - 1;
		}
	}

	@Override
	public int getCount() {
		return CELLS;
	}

	@Override
	public Object getItem(int position) {
		return getDateByClickItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 格子的日（上月/下月的格子为那个月的日） */
	private int dayAt(int position) {
		// Example with offset 3 and a 30-day previous month: cells 0, 1 and 2 show 28, 29 and 30;
		// with 31 days in the shown month, cell 34 shows day 1 of the next month.
		if (position < dayOfWeek) {
			return lastDaysOfMonth - dayOfWeek + position + 1;
		} else if (position < dayOfWeek + daysOfMonth) {
			return position - dayOfWeek + 1;
		}
		return position - dayOfWeek - daysOfMonth + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.calendar_item, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.tvtext);
		String day = String.valueOf(dayAt(position));
		text.setText(day);
		boolean inMonth = position >= dayOfWeek && position < dayOfWeek + daysOfMonth;
		text.setTextColor(inMonth ? Color.BLACK : Color.GRAY);
		text.setBackgroundColor(Color.TRANSPARENT);
		// Only cells inside the month are matched, because the leading and trailing cells repeat
		// day numbers from other months.
		if (inMonth && list != null) {
			for (MatchClander m : list) {
				String d = m.competDate;
				// Strips one leading zero so 05 matches the unpadded 5; only the day is compared,
				// not the year or month.
				if (d != null && d.startsWith("0")) {
					d = d.substring(1);
				}
				if (day.equals(d)) {
					// 有赛事：未过期为橙色，已过期为灰色
					text.setBackgroundColor("0".equals(m.isOverdue) ? 0xFFFF9900 : Color.LTGRAY);
				}
			}
		}
		// Applied after the normal colour, so today shows red even when it also has a match.
		if (position == todayPosition) {
			text.setTextColor(Color.RED);
		}
		return convertView;
	}

	/** 点击格子的日期，格式“日.” */
	public String getDateByClickItem(int position) {
		// Cells outside the month return that month's day too, such as 30. for a leading cell.
		return dayAt(position) + ".";
	}

	/** 本月 1 号所在位置（含星期表头 7 格） */
	public int getStartPositon() {
		return dayOfWeek + 7;
	}

	/** 本月最后一天所在位置（含星期表头 7 格） */
	public int getEndPosition() {
		return dayOfWeek + daysOfMonth + 7 - 1;
	}

	public String getShowYear() {
		return String.valueOf(showYear);
	}

	public String getShowMonth() {
		return String.valueOf(showMonth);
	}
}
