/*
 * A ListView that always allows overscroll and replaces the vertical overscroll limit with a fixed
 * distance in dp, so the list can be pulled past either end by that much.
 */
package com.mimetra.rtring_c.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 有弹性的列表：滚到头或尾后还能再拉出一段，松手弹回。
 */
public class YeListView extends ListView {

	/** 最多多拉出的距离(dp) */
	private static final int MAX_OVERSCROLL_DP = 60;
	private final int mMaxOverscroll;

	public YeListView(Context context) {
		this(context, null);
	}

	public YeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The dp limit is converted with the screen density, so at density 2 the list can move 120
		// px past its end.
		mMaxOverscroll = (int) (MAX_OVERSCROLL_DP * context.getResources().getDisplayMetrics().density);
		setOverScrollMode(OVER_SCROLL_ALWAYS);
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// Only the vertical maximum is swapped for the precomputed value; every other argument
		// passes through unchanged.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, mMaxOverscroll, isTouchEvent);
	}
}
