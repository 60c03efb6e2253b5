/*
 * Draws a filled half-disc centred on the middle of the bottom edge as a clickable button. The
 * disc is painted in onDraw, before the frame layout draws its children, so any icon children
 * appear on top of it.
 */
package com.welnenex.cloudsport.view.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 底部中间的半圆菜单按钮：以控件底边中点为圆心画出半圆，里面放图标，点击进入手环/运动数据。
 */
public class ArcMenu extends FrameLayout {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public ArcMenu(Context context) {
		this(context, null);
	}

	public ArcMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.parseColor("#ec5415"));
		// A FrameLayout skips onDraw by default, and clearing this flag is what lets the half-disc
		// be painted at all.
		setWillNotDraw(false);
		setClickable(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is capped by both half the width and the full height so the arc fits; for
		// example, 200x80 gives r = min(100, 80) = 80, a disc that touches the top edge.
		float r = Math.min(getWidth() / 2f, getHeight());
		oval.set(getWidth() / 2f - r, getHeight() - r, getWidth() / 2f + r, getHeight() + r);
		// Start 180 with sweep 180 covers the upper half of the oval, and useCenter=true fills it
		// as a wedge; the lower half lies below the view.
		canvas.drawArc(oval, 180, 180, true, paint);
	}
}
