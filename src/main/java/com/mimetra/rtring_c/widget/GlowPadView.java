/*
 * A touch widget that draws a handle in the centre and a ring carrying two target icons, one to
 * the right and one to the left. Touching down near the centre grabs the handle, which then
 * follows the finger but never leaves the ring. Releasing it close enough to a target calls
 * onTrigger with that target's index. ping animates a fading ring that grows from the handle out
 * to the ring. All sizes come from the current view size, so the layout scales with it.
 */
package com.mimetra.rtring_c.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welnenex.cloudsport.R;

/**
 * 跑步锁屏滑块：按住中间的圆点拖到外圈的某个目标（右侧解锁、左侧相机）后松开，回调 onTrigger。
 */
public class GlowPadView extends View {

	/**
	 * Handle ids passed to the listener: CENTER_HANDLE while grabbed, NO_HANDLE after release.
	 */
	public static final int NO_HANDLE = 0;
	public static final int CENTER_HANDLE = 1;

	/** 目标图标，依次放在 0 度（右）、180 度（左） */
	private static final int[] TARGET_DRAWABLES = { R.drawable.ic_item_unlock, R.drawable.ic_item_camera };
	/**
	 * Matched by index to TARGET_DRAWABLES, and the index is what onTrigger reports.
	 */
	private static final float[] TARGET_ANGLES = { 0f, 180f };

	public interface OnTriggerListener {
		void onGrabbed(View v, int handle);

		void onReleased(View v, int handle);

		void onTrigger(View v, int target);

		void onGrabbedStateChange(View v, int handle);

		void onFinishFinalAnimation();
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTriggerListener mOnTriggerListener;
	private boolean mShowTargetsOnIdle = false;
	private boolean mGrabbed = false;
	/**
	 * The handle position in view coordinates, used only while mGrabbed is true.
	 */
	private float mHandleX, mHandleY;
	/** ping 动画中外圈光晕的比例 0~1 */
	private float mPing = 0f;

	public GlowPadView(Context context) {
		this(context, null);
	}

	public GlowPadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTriggerListener(OnTriggerListener listener) {
		mOnTriggerListener = listener;
	}

	/** 未按住时是否也显示目标 */
	public void setShowTargetsOnIdle(boolean show) {
		mShowTargetsOnIdle = show;
		invalidate();
	}

	public int getResourceIdForTarget(int index) {
		// An out-of-range index returns 0 rather than throwing.
		return index >= 0 && index < TARGET_DRAWABLES.length ? TARGET_DRAWABLES[index] : 0;
	}

	/** 中心发出一圈光晕，提示可以拖动 */
	public void ping() {
		// Every call starts its own 800 ms animator, so overlapping pings both write mPing.
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(800);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mPing = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	private float centerX() {
		return getWidth() / 2f;
	}

	private float centerY() {
		return getHeight() / 2f;
	}

	private float ringRadius() {
		// Example: a 400 by 300 view gives a ring radius of 300 / 2 * 0.75 = 112.5 and a handle
		// radius of 30.
		return Math.min(getWidth(), getHeight()) / 2f * 0.75f;
	}

	private float handleRadius() {
		return Math.min(getWidth(), getHeight()) / 10f;
	}

	private float targetX(int i) {
		// Angle 0 gives a point on the right of centre. In the 400 by 300 example, target 0 sits
		// at (312.5, 150) and target 1 at (87.5, 150).
		return centerX() + ringRadius() * (float) Math.cos(Math.toRadians(TARGET_ANGLES[i]));
	}

	private float targetY(int i) {
		// The sine is subtracted because screen y grows downward, so positive angles land above
		// the centre.
		return centerY() - ringRadius() * (float) Math.sin(Math.toRadians(TARGET_ANGLES[i]));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = centerX(), cy = centerY(), r = handleRadius();
		// The ring and targets appear while the handle is held, or all the time when idle display
		// is on.
		if (mGrabbed || mShowTargetsOnIdle) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2f);
			paint.setColor(Color.argb(120, 255, 255, 255));
			canvas.drawCircle(cx, cy, ringRadius(), paint);
			for (int i = 0; i < TARGET_DRAWABLES.length; i++) {
				// The drawable is fetched again on each draw.
				Drawable d = getResources().getDrawable(TARGET_DRAWABLES[i]);
				int tx = (int) targetX(i), ty = (int) targetY(i), tr = (int) r;
				// Each icon is a square with half-width equal to the handle radius, centred on its
				// target point.
				d.setBounds(tx - tr, ty - tr, tx + tr, ty + tr);
				d.draw(canvas);
			}
		}
		// Drawn only while strictly between 0 and 1, so the ring disappears once the animation
		// reaches 1. Its alpha falls from 200 to 0 while its radius grows from the handle edge to
		// the ring.
		if (mPing > 0f && mPing < 1f) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.argb((int) (200 * (1 - mPing)), 255, 255, 255));
			canvas.drawCircle(cx, cy, r + (ringRadius() - r) * mPing, paint);
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		// Drawn last, so the handle sits on top of the ring, the targets and the ping.
		canvas.drawCircle(mGrabbed ? mHandleX : cx, mGrabbed ? mHandleY : cy, r, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The touch must start within 1.5 handle radii of the centre, 45 px in the example.
			// Returning false here means the view gets no further events for this gesture.
			if (Math.hypot(x - centerX(), y - centerY()) > handleRadius() * 1.5f) {
				return false;
			}
			mGrabbed = true;
			moveHandle(x, y);
			if (mOnTriggerListener != null) {
				mOnTriggerListener.onGrabbed(this, CENTER_HANDLE);
				mOnTriggerListener.onGrabbedStateChange(this, CENTER_HANDLE);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mGrabbed) {
				moveHandle(x, y);
			}
			// Returns false for moves when nothing is grabbed, so the event passes on.
			return mGrabbed;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mGrabbed) {
				return false;
			}
			int target = -1;
			// Only a finger lift can pick a target; ACTION_CANCEL releases the handle without
			// triggering.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				for (int i = 0; i < TARGET_DRAWABLES.length; i++) {
					// If the handle were in range of both targets, the higher index would win
					// because the loop keeps overwriting target.
					if (Math.hypot(mHandleX - targetX(i), mHandleY - targetY(i)) <= handleRadius() * 1.5f) {
						target = i;
					}
				}
			}
			mGrabbed = false;
			invalidate();
			// Callback order is onTrigger when a target was hit, then onReleased, then the state
			// change to NO_HANDLE, then onFinishFinalAnimation. They all run at once, with no
			// animation between them.
			if (mOnTriggerListener != null) {
				if (target >= 0) {
					mOnTriggerListener.onTrigger(this, target);
				}
				mOnTriggerListener.onReleased(this, CENTER_HANDLE);
				mOnTriggerListener.onGrabbedStateChange(this, NO_HANDLE);
				mOnTriggerListener.onFinishFinalAnimation();
			}
			return true;
		default:
			return false;
		}
	}

	/** 圆点跟随手指，但不超出外圈 */
	private void moveHandle(float x, float y) {
		float dx = x - centerX(), dy = y - centerY();
		double dist = Math.hypot(dx, dy);
		float max = ringRadius();
		// Example: with the centre at (200, 150) and the finger at (400, 150), the distance 200 is
		// more than 112.5, so dx scales to 112.5 and the handle lands exactly on target 0. A
		// distance of 0 skips the scaling, so there is no division by zero.
		if (dist > max) {
			dx = (float) (dx * max / dist);
			dy = (float) (dy * max / dist);
		}
		mHandleX = centerX() + dx;
		mHandleY = centerY() + dy;
		invalidate();
	}
}
