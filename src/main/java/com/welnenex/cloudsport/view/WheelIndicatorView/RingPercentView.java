/*
 * A WheelIndicatorView whose ring thickness is given in dp. The thickness is set when the items
 * are assigned, replacing the parent's default.
 */
package com.welnenex.cloudsport.view.WheelIndicatorView;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * 跑步页的圆环按钮：各段按权重画在圆环上，环宽按屏幕密度换算。
 */
public class RingPercentView extends WheelIndicatorView {

	private static final float RING_WIDTH_DP = 6f;

	public RingPercentView(Context context) {
		super(context);
	}

	public RingPercentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setWheelIndicatorItems(List<WheelIndicatorItem> items, Context context, float density) {
		// Converts dp to pixels: at density 2 the ring is 6 × 2 = 12 px wide.
		setStrokeWidth(RING_WIDTH_DP * density);
		setItems(items);
	}
}
