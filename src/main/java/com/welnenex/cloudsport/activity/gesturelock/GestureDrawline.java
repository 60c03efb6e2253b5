/*
 * Touch layer for the gesture lock. On down and move it hit-tests the shared GesturePoint list and
 * appends each newly touched point's number to the code. It draws segments between selected points
 * plus a trailing segment to the finger. On up, a non-empty code is compared with the stored
 * password in verify mode (a mismatch shows the wrong state for one second, then clears) or handed
 * to the callback in set mode. In set mode and after a successful check, the selection stays until
 * clearDrawlineState is called.
 */
package com.welnenex.cloudsport.activity.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势连线：手指经过的点依次选中并连线，抬起时得到由点编号组成的密码。
 * 校验模式下与已存密码比较并回调 checkSuccess / checkFail，设置模式下回调 onGestureCodeInput。
 */
public class GestureDrawline extends View {

	public interface GestureCallBack {
		/** 设置模式：用户绘制的密码 */
		void onGestureCodeInput(String inputCode);

		/** 校验模式：密码正确 */
		void checkSuccess();

		/** 校验模式：密码错误 */
		void checkFail();
	}

	private final List<GesturePoint> list;
	/**
	 * Selected points in touch order; each point appears at most once.
	 */
	private final List<GesturePoint> selected = new ArrayList<GesturePoint>();
	/**
	 * Selected point numbers in order. For example, a path through points 1, 5 and 9 gives "159".
	 */
	private final StringBuilder passWordSb = new StringBuilder();
	private final boolean isVerify;
	private final String passWord;
	private final GestureCallBack callBack;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Latest touch position, used as the free end of the trailing line.
	 */
	private float moveX, moveY;
	private boolean touching = false;
	/** 错误状态展示期间不接受绘制 */
	private boolean isDrawEnable = true;
	/**
	 * Posted by clearDrawlineState. Removing it before each post keeps at most one clear pending.
	 */
	private final Runnable clearRunnable = new Runnable() {
		@Override
		public void run() {
			clearNow();
		}
	};

	public GestureDrawline(Context context, List<GesturePoint> list, boolean isVerify, String passWord,
			GestureCallBack callBack) {
		super(context);
		this.list = list;
		this.isVerify = isVerify;
		this.passWord = passWord;
		this.callBack = callBack;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(8f);
	}

	private GesturePoint pointAt(float x, float y) {
		for (GesturePoint p : list) {
			// Returns the first point whose half-open box holds the touch; gaps between points
			// give null.
			if (p.contains(x, y)) {
				return p;
			}
		}
		return null;
	}

	private void select(GesturePoint p) {
		// Points already selected are skipped, so crossing point 5 twice adds "5" once.
		if (p != null && !selected.contains(p)) {
			p.setPointState(Constants.POINT_STATE_SELECTED);
			selected.add(p);
			passWordSb.append(p.num);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isDrawEnable) {
			// The event is still consumed, so touches during the red display are swallowed.
			return true;
		}
		moveX = event.getX();
		moveY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			select(pointAt(moveX, moveY));
			break;
		case MotionEvent.ACTION_MOVE:
			select(pointAt(moveX, moveY));
			break;
		case MotionEvent.ACTION_UP:
			touching = false;
			// A touch that hit no point leaves the code empty and triggers no callback.
			if (passWordSb.length() > 0) {
				String code = passWordSb.toString();
				if (isVerify) {
					if (code.equals(passWord)) {
						callBack.checkSuccess();
					} else {
						// Turns the points red and blocks drawing for 1000 ms. The clear is
						// posted, so it runs after checkFail returns.
						clearDrawlineState(1000L);
						callBack.checkFail();
					}
				} else {
					callBack.onGestureCodeInput(code);
				}
			}
			break;
		default:
			break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The line color follows the first selected point: red after a failed check, orange
		// otherwise.
		boolean wrong = !selected.isEmpty() && selected.get(0).getPointState() == Constants.POINT_STATE_WRONG;
		paint.setColor(GesturePoint.stateColor(wrong ? Constants.POINT_STATE_WRONG : Constants.POINT_STATE_SELECTED));
		for (int i = 1; i < selected.size(); i++) {
			GesturePoint a = selected.get(i - 1), b = selected.get(i);
			canvas.drawLine(a.centerX, a.centerY, b.centerX, b.centerY, paint);
		}
		// 最后一个点到手指的线
		if (touching && !selected.isEmpty()) {
			GesturePoint last = selected.get(selected.size() - 1);
			canvas.drawLine(last.centerX, last.centerY, moveX, moveY, paint);
		}
	}

	/**
	 * 清除连线。delayTime 大于 0 时先把已选的点标红显示 delayTime 毫秒，期间不能绘制。
	 */
	public void clearDrawlineState(long delayTime) {
		// A newer call cancels any pending clear, so the latest delay wins.
		removeCallbacks(clearRunnable);
		if (delayTime > 0) {
			isDrawEnable = false;
			for (GesturePoint p : selected) {
				p.setPointState(Constants.POINT_STATE_WRONG);
			}
			invalidate();
			postDelayed(clearRunnable, delayTime);
		} else {
			// A delay of zero or less clears at once, with no red phase.
			clearNow();
		}
	}

	private void clearNow() {
		// All nine points are reset, not just the selected ones.
		for (GesturePoint p : list) {
			p.setPointState(Constants.POINT_STATE_NORMAL);
		}
		selected.clear();
		passWordSb.setLength(0);
		isDrawEnable = true;
		invalidate();
	}
}
