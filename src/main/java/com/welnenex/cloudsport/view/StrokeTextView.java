/*
 * Draws text with a dark outline. Before this view's own text is drawn, a private second TextView
 * built from the same attributes is matched to this view's text, pixel size, gravity, padding and
 * bounds. That helper is laid out at this view's size and drawn with a thick black stroke paint,
 * so the normal fill lands on top of the outline.
 */
package com.welnenex.cloudsport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 描边文字：先用一个同样内容、粗笔描边的 TextView 画出轮廓，再画出文字本身，在图片上也清晰可读。
 */
public class StrokeTextView extends TextView {

	private static final int STROKE_COLOR = Color.BLACK;
	private static final float STROKE_WIDTH = 3f;
	/**
	 * This helper is never added to a parent in the shown code, so every draw must measure and lay
	 * it out by hand to give it a size.
	 */
	private final TextView outlineView;

	public StrokeTextView(Context context) {
		this(context, null);
	}

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		outlineView = new TextView(context, attrs);
		outlineView.getPaint().setStyle(Paint.Style.STROKE);
		outlineView.getPaint().setStrokeWidth(STROKE_WIDTH);
		outlineView.setTextColor(STROKE_COLOR);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 轮廓与文字保持同样的内容、字号、对齐和大小
		outlineView.setText(getText());
		outlineView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
		outlineView.setGravity(getGravity());
		outlineView.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
		outlineView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
		outlineView.layout(0, 0, getWidth(), getHeight());
		canvas.save();
		// Shifts the helper by this view's scroll offset; restore undoes the shift before the real
		// text is drawn.
		canvas.translate(getScrollX(), getScrollY());
		outlineView.draw(canvas);
		canvas.restore();
		// The fill is drawn last, so it covers the inner half of the stroke and leaves only the
		// outer edge visible.
		super.onDraw(canvas);
	}
}
