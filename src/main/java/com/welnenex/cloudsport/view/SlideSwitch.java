/*
 * A two-state toggle view: each click flips the status between SWITCH_OFF and SWITCH_ON, asks for
 * a redraw, then passes the new status to the listener if one is set, while setStatus changes the
 * status with no callback. onDraw reads the shared status and the text flag at draw time. It
 * paints a fully rounded track in one of two colours, an optional white label on the side away
 * from the knob, and a white knob at the right end when on and at the left end when off.
 */
package com.welnenex.cloudsport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滑动开关：点击切换开/关并回调状态（SWITCH_ON / SWITCH_OFF），可在滑块两侧显示“开”“关”文字。
 */
public class SlideSwitch extends View {

	public static final int SWITCH_OFF = 0;
	public static final int SWITCH_ON = 1;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	/**
	 * Holds only SWITCH_OFF or SWITCH_ON; the click handler and setStatus write it, and onDraw
	 * reads it.
	 */
	private int mSwitchStatus = SWITCH_OFF;
	private boolean mTextIsShow = true;
	private OnSwitchChangedListener mOnSwitchChangedListener;

	public interface OnSwitchChangedListener {
		/** @param status SWITCH_ON 或 SWITCH_OFF */
		void onSwitchChanged(SlideSwitch obj, int status);
	}

	public SlideSwitch(Context context) {
		this(context, null);
	}

	public SlideSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The status flips before the listener runs, so the value passed is the new state;
				// if the listener calls setStatus, that later value is what the next draw shows.
				mSwitchStatus = mSwitchStatus == SWITCH_ON ? SWITCH_OFF : SWITCH_ON;
				invalidate();
				if (mOnSwitchChangedListener != null) {
					mOnSwitchChangedListener.onSwitchChanged(SlideSwitch.this, mSwitchStatus);
				}
			}
		});
	}

	public void setOnSwitchChangedListener(OnSwitchChangedListener listener) {
		mOnSwitchChangedListener = listener;
	}

	/** 设置开关状态，不回调监听器 */
	public void setStatus(boolean on) {
		mSwitchStatus = on ? SWITCH_ON : SWITCH_OFF;
		invalidate();
	}

	/** 是否显示“开”“关”文字 */
	public void setTextIsShow(boolean show) {
		mTextIsShow = show;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With density 2 the wanted size is 104 by 60 px; resolveSize keeps it under an AT_MOST
		// limit that is larger, caps it at a smaller one, and takes an EXACTLY size as given.
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// r is half the height, so the track's ends are semicircles and the knob centre sits r
		// from either edge; for 104 by 60 px, r is 30 and the knob centre is at x 74 when on and x
		// 30 when off.
		float w = getWidth(), h = getHeight(), r = h / 2f;
		boolean on = mSwitchStatus == SWITCH_ON;
		paint.setColor(on ? Color.parseColor("#ec5415") : Color.parseColor("#cccccc"));
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, r, r, paint);
		if (mTextIsShow) {
			paint.setColor(Color.WHITE);
			paint.setTextSize(h * 0.45f);
			paint.setTextAlign(Paint.Align.CENTER);
			// For a 60 px height the text size is 27 and the baseline is at y 39, which brings the
			// glyphs close to the vertical centre.
			canvas.drawText(on ? "开" : "关", on ? r : w - r, r + h * 0.15f, paint);
		}
		paint.setColor(Color.WHITE);
		// A radius of r - 2 leaves a 2 px band of track colour around the knob.
		canvas.drawCircle(on ? w - r : r, r, r - 2, paint);
	}
}
