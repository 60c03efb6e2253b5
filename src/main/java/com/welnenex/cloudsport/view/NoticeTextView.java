/*
 * Replaces the measured height of a TextView with an estimate built from the line count. After the
 * normal measure, the text's pixel width is divided by an available width, which comes from
 * MetricsUtil applied to 600 scaled by screen density, minus the parent's horizontal padding. The
 * resulting line count is then multiplied by the font's ascent-to-descent height.
 */
package com.welnenex.cloudsport.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnenex.cloudsport.util.MetricsUtil;

public class NoticeTextView extends TextView {
	private Context context;

	public NoticeTextView(Context context) {
		super(context);
		this.context = context;
		MetricsUtil.getCurrentWindowMetrics(context);
	}

	public NoticeTextView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		MetricsUtil.getCurrentWindowMetrics(context);
	}

	public NoticeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		MetricsUtil.getCurrentWindowMetrics(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final Layout layout = getLayout();

		// The layout is null until the text has been laid out; until then the size from
		// super.onMeasure stays.
		if (layout != null) {
			int height = (int) Math.ceil(getMaxLineHeight(getText().toString()))
					+ getCompoundPaddingTop() + getCompoundPaddingBottom();
			int width = getMeasuredWidth();
			// Example: 3 lines of 20 px font height with 8 px compound padding above and below
			// gives 60 + 16 + 5 = 81 px.
			setMeasuredDimension(width, height + 5);
		}
	}

	private float getMaxLineHeight(String str) {
		float screenW = MetricsUtil.getCurrentHeightSize(
				(int) (600.0 * MetricsUtil.CURRENT_DENSITY / DisplayMetrics.DENSITY_DEFAULT));
		Log.e("zhou_yifan", "screenW = " + screenW);
		// The parent must be a LinearLayout, since any other parent makes these casts throw.
		float pl = ((LinearLayout) getParent()).getPaddingLeft();
		float pr = ((LinearLayout) getParent()).getPaddingRight();
		// This rounds up, so text 1.2 widths long counts as 2 lines, and empty text gives 0 lines
		// and a height of padding plus 5.
		int line = (int) Math.ceil(getPaint().measureText(str) / (screenW - pl - pr));
		return (getPaint().getFontMetrics().descent - getPaint().getFontMetrics().ascent) * line;
	}

}
