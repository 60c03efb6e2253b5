/*
 * Draws a line chart of integer values as a custom view: one filled dot per value at a fixed
 * horizontal step, consecutive dots joined by straight lines, and a short label cut from the
 * matching date string under each dot. The constructor fixes the paints, the step and the view's
 * own width from one resource dimension, while onDraw rescales the heights to the current view
 * height on every pass. The largest value lands at y equal to one unit from the top and zero sits
 * on a baseline two units above the bottom edge.
 */
package com.mimetra.rtring_c.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.welnenex.cloudsport.R;

import java.util.Collections;
import java.util.List;

/**
 * 历史步数折线图：每个日期一个点，最大值画到顶部，点之间连线，底部写日期（与 HomeColumnar 同样的取法）。
 */
@SuppressLint("DrawAllocation")
public class HomeDiagram extends View {

	private final int[] lineColor = { 0xFF00A0E9, 0xFFE4007F };
	private final int fineLineColor = 0x5FAAAAAA;
	private final List<Integer> values;
	private final List<String> dates;
	private final String dataType;
	private final Paint paintLine, paintPoint, paintDate;
	private final float tb, interval;

	public HomeDiagram(Context context, List<Integer> values, List<String> dates, String sex, String dataType) {
		super(context);
		this.values = values;
		this.dates = dates;
		this.dataType = dataType;
		tb = getResources().getDimension(R.dimen.historyscore_tb);
		// Horizontal distance between neighbouring dots, tied to the same dimension as text size
		// and stroke so the chart scales as one.
		interval = 2.7f * tb;
		// sex "1" 用蓝色，其他用粉色
		int color = "1".equals(sex) ? lineColor[0] : lineColor[1];
		paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintLine.setColor(color);
		paintLine.setStrokeWidth(0.2f * tb);
		paintPoint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintPoint.setColor(color);
		paintPoint.setStyle(Paint.Style.FILL);
		paintDate = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintDate.setColor(fineLineColor);
		paintDate.setTextSize(tb);
		paintDate.setTextAlign(Paint.Align.CENTER);
		int count = values == null ? 0 : values.size();
		// Width reserves at least seven slots even for fewer values; with tb 10 the step is 27, so
		// three values give 27 * 7 + 12 = 201 px.
		setLayoutParams(new ViewGroup.LayoutParams((int) (interval * Math.max(7, count) + tb * 1.2f),
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** dataType "1" 取时分，"2"、"3" 取日，"4" 取月 */
	private String label(String date) {
		try {
			if ("1".equals(dataType)) {
				// On a string laid out as yyyy-MM-dd HH:mm:ss, characters 11 to 16 are HH:mm, 5 to
				// 7 the month and 8 to 10 the day.
				return date.substring(11, 16);
			} else if ("4".equals(dataType)) {
				return date.substring(5, 7);
			}
			return date.substring(8, 10);
		} catch (RuntimeException e) {
			// A null or too short string throws; the label then becomes the whole string, or empty
			// for null.
			return date == null ? "" : date;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (values == null || values.isEmpty()) {
			return;
		}
		int max = Collections.max(values);
		float bottom = getHeight() - 2 * tb;
		// Pixels per unit of value; with height 200 and tb 10, bottom is 180 and max 500 gives
		// 0.34, so 250 is drawn at y 95. A max of zero or less gives 0 and puts every dot on the
		// baseline instead of dividing by zero.
		float base = max > 0 ? (bottom - tb) / max : 0;
		float prevX = 0, prevY = 0;
		for (int i = 0; i < values.size(); i++) {
			// The first dot is inset 1.85 units from the left edge.
			float x = 1.85f * tb + interval * i;
			float y = bottom - values.get(i) * base;
			if (i > 0) {
				canvas.drawLine(prevX, prevY, x, y, paintLine);
			}
			canvas.drawCircle(x, y, 0.35f * tb, paintPoint);
			// Dates shorter than the value list simply leave the later dots unlabelled.
			if (dates != null && i < dates.size()) {
				canvas.drawText(label(dates.get(i)), x, getHeight() - 0.9f * tb, paintDate);
			}
			prevX = x;
			prevY = y;
		}
	}
}
