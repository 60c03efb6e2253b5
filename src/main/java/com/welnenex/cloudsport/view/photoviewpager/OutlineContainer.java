/*
 * Wraps page content in a frame and draws a 2-pixel white rectangle around its edges, on top of
 * the children.
 */
package com.welnenex.cloudsport.view.photoviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 包住一页内容并在四周画一圈细边框的容器（页面切换时区分相邻页）。
 */
public class OutlineContainer extends FrameLayout {

	private final Paint outlinePaint = new Paint();

	public OutlineContainer(Context context) {
		this(context, null);
	}

	public OutlineContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		outlinePaint.setColor(Color.WHITE);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(2f);
		setWillNotDraw(false);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// This is drawn after super.dispatchDraw so the outline sits over the children. The
		// 1-pixel inset centres the 2-pixel stroke so it spans pixels 0 to 2 and stays inside the
		// view.
		canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, outlinePaint);
	}
}
