/*
 * Shows an icon filled upward to a percentage. setView stores the two text views and parses the
 * target count and percentage. startItemsAnimation then drives a 1.5-second animation from 0 to 1
 * that updates the fill fraction and both texts on each frame, and onDraw covers the unfilled top
 * with a translucent white band. setView must run before the animation starts, otherwise both
 * targets are still 0.
 */
package com.welnenex.cloudsport.view.processImageView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 比例图标：图标自下而上按比例填充，同时人数和百分比文字从 0 增长到目标值。
 */
public class ProcessImageView extends ImageView {

	private static final long DURATION = 1500;
	private final Paint maskPaint = new Paint();
	/** 0~1，已填充的比例 */
	private float progress = 0f;
	private TextView numberView, percentView;
	private float number, percent;

	public ProcessImageView(Context context) {
		this(context, null);
	}

	public ProcessImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// An alpha of 170 out of 255 leaves the icon partly visible under the unfilled part.
		maskPaint.setColor(Color.argb(170, 255, 255, 255));
	}

	/**
	 * @param number 人数，如 "12"
	 * @param rate 百分比，如 "40" 或 "40%"
	 */
	public void setView(TextView numberView, TextView percentView, String number, String rate) {
		this.numberView = numberView;
		this.percentView = percentView;
		this.number = parse(number);
		// Clamped to 0..100 so the fill fraction stays between 0 and 1; "150" becomes 100 and "-5"
		// becomes 0.
		this.percent = Math.max(0f, Math.min(100f, parse(rate)));
	}

	private static float parse(String s) {
		try {
			// Strips every percent sign and surrounding whitespace. Null or unparsable text yields
			// 0 rather than an exception.
			return s == null ? 0f : Float.parseFloat(s.replace("%", "").trim());
		} catch (NumberFormatException e) {
			return 0f;
		}
	}

	public void startItemsAnimation() {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float f = (Float) animation.getAnimatedValue();
				// Example: a 40% target at f = 0.5 gives progress 0.2, so the mask covers the top
				// 80% of the height and the text reads 20%; a count of 12 shows 6.
				progress = percent / 100f * f;
				if (numberView != null) {
					numberView.setText(String.valueOf(Math.round(number * f)));
				}
				if (percentView != null) {
					percentView.setText(Math.round(percent * f) + "%");
				}
				// Requests a redraw so onDraw picks up the new progress.
				invalidate();
			}
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 未填充的上部盖一层半透明白色
		canvas.drawRect(0, 0, getWidth(), getHeight() * (1f - progress), maskPaint);
	}
}
