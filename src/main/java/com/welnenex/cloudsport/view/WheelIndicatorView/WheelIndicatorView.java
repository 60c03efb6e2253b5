/*
 * Draws a ring chart. onDraw sums the item weights, fits a square ring inset by half the stroke
 * into the view, and sweeps each segment clockwise from twelve o'clock by its share of the total
 * times progress. startItemsAnimation drives progress from 0 to 1 over DURATION ms, redrawing on
 * every frame and fading the optional background drawable in step. When no weight is positive, a
 * full light-grey ring is drawn instead.
 */
package com.welnenex.cloudsport.view.WheelIndicatorView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 圆环比例图：各段按权重占圆环的比例，从顶部顺时针依次画出；动画时圆环从 0 画满，背景同时由透明变为不透明。
 */
public class WheelIndicatorView extends View {

	private static final long DURATION = 1200;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private List<WheelIndicatorItem> items = new ArrayList<WheelIndicatorItem>();
	private LinearLayout backgroundView;
	/** 0~1，已画出的比例 */
	private float progress = 1f;
	private float strokeWidth;

	public WheelIndicatorView(Context context) {
		this(context, null);
	}

	public WheelIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		// The default of 12 dp is converted to pixels; RingPercentView replaces it through
		// setStrokeWidth.
		strokeWidth = 12 * getResources().getDisplayMetrics().density;
	}

	/**
	 * @param background 随动画由透明变为不透明的背景
	 */
	public void setWheelIndicatorItems(List<WheelIndicatorItem> items, LinearLayout background) {
		setItems(items);
		this.backgroundView = background;
	}

	protected void setItems(List<WheelIndicatorItem> items) {
		// Null becomes an empty list, so onDraw can iterate without checks. The caller's list is
		// kept by reference, so later changes to it show on the next redraw.
		this.items = items == null ? new ArrayList<WheelIndicatorItem>() : items;
		invalidate();
	}

	protected void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
		invalidate();
	}

	/**
	 * progress starts at 1, so the ring appears complete until this is called; each call starts a
	 * new animator that restarts progress at 0.
	 */
	public void startItemsAnimation() {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				progress = (Float) animation.getAnimatedValue();
				if (backgroundView != null && backgroundView.getBackground() != null) {
					Drawable bg = backgroundView.getBackground();
					// Alpha follows progress on a 0 to 255 scale; for example, progress 0.5 gives
					// 127.
					bg.setAlpha((int) (255 * progress));
				}
				invalidate();
			}
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float total = 0;
		for (WheelIndicatorItem item : items) {
			total += Math.max(0, item.weight);
		}
		// The stroke is centred on the arc path, so insetting the oval by half the stroke keeps
		// the outer edge inside the square.
		float half = strokeWidth / 2f;
		// Example: a 200×120 view with a 12 px stroke gives size 120 and an oval of 46, 6, 154,
		// 114.
		float size = Math.min(getWidth(), getHeight());
		oval.set((getWidth() - size) / 2f + half, (getHeight() - size) / 2f + half,
				(getWidth() + size) / 2f - half, (getHeight() + size) / 2f - half);
		paint.setStrokeWidth(strokeWidth);
		if (total <= 0) {
			paint.setColor(Color.LTGRAY);
			canvas.drawArc(oval, 0, 360, false, paint);
			return;
		}
		// drawArc measures angles clockwise from three o'clock, so -90 is the top of the circle.
		float start = -90;
		for (WheelIndicatorItem item : items) {
			// Weights 1 and 3 at progress 0.5 give 360×1/4×0.5 = 45 and 135 degrees, so half the
			// ring is covered.
			float sweep = 360f * Math.max(0, item.weight) / total * progress;
			paint.setColor(item.color);
			canvas.drawArc(oval, start, sweep, false, paint);
			start += sweep;
		}
	}
}
