/*
 * Touch listener for an AbsListView. It moves the touched row sideways with the finger and reports
 * a dismissal when the finger lifts past half the row's width. On ACTION_DOWN it records the row
 * under the finger and the starting raw x. MOVE and UP/CANCEL then read that state, and allowed()
 * checks both the touch slop and the direction given by the Dismissable. When disabled, every
 * event passes through untouched.
 */
package com.welnenex.cloudsport.cardlibs;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

/**
 * 列表行的横向滑动删除：行跟着手指横移，松手时移过半个行宽就回调 onDismiss，否则弹回。
 * 只允许 Dismissable 给出的方向；关闭(setEnabled(false))时不处理触摸。
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener {

	public interface OnDismissCallback {
		void onDismiss(AbsListView listView, int position);
	}

	private final AbsListView mListView;
	private final Dismissable mDismissable;
	private final OnDismissCallback mCallback;
	private final int mSlop;
	private boolean mEnabled = true;
	private float mDownX;
	private View mDownView;
	private int mDownPosition;

	public SwipeDismissListViewTouchListener(AbsListView listView, Dismissable dismissable, OnDismissCallback callback) {
		mListView = listView;
		mDismissable = dismissable;
		mCallback = callback;
		// The slop is the platform's scaled touch threshold, so tiny finger jitter never starts
		// moving a row.
		mSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
	}

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	@Override
	public boolean onTouch(View view, MotionEvent ev) {
		if (!mEnabled) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownView = null;
			Rect rect = new Rect();
			// Every visible child is checked, and the last one whose hit rectangle holds the touch
			// point is the one recorded. If no row is hit, mDownView stays null and the later
			// events do nothing.
			for (int i = 0; i < mListView.getChildCount(); i++) {
				View child = mListView.getChildAt(i);
				child.getHitRect(rect);
				if (rect.contains((int) ev.getX(), (int) ev.getY())) {
					mDownView = child;
					mDownPosition = mListView.getPositionForView(child);
					mDownX = ev.getRawX();
				}
			}
			// Returning false lets the list still handle the down event, so clicks and scrolling
			// keep working.
			return false;
		case MotionEvent.ACTION_MOVE:
			if (mDownView != null && allowed(ev.getRawX() - mDownX)) {
				mDownView.setTranslationX(ev.getRawX() - mDownX);
				// The MOVE event is consumed only while a row is actually being dragged.
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDownView == null) {
				return false;
			}
			float dx = ev.getRawX() - mDownX;
			// The row always snaps back to its place before any callback fires, so the callback is
			// responsible for removing the item from the data.
			mDownView.setTranslationX(0);
			// A dismissal needs a real UP, an allowed direction and more than half the width,
			// which is found by integer division. For example, with a 1080-pixel row the threshold
			// is 540, so dx = 541 dismisses and dx = 540 does not. CANCEL never dismisses.
			if (ev.getAction() == MotionEvent.ACTION_UP && allowed(dx) && Math.abs(dx) > mDownView.getWidth() / 2) {
				mCallback.onDismiss(mListView, mDownPosition);
			}
			mDownView = null;
			return false;
		}
		return false;
	}

	private boolean allowed(float dx) {
		// Movement within the slop counts as not allowed, so a row that barely moved neither drags
		// nor dismisses.
		if (Math.abs(dx) <= mSlop) {
			return false;
		}
		Dismissable.SwipeDirection direction = mDismissable.getSwipeDirectionAllowed();
		// With BOTH, either sign is allowed. With RIGHT, only dx > 0 is allowed. With LEFT, the
		// comparison is false == (dx > 0), so only dx < 0 is allowed.
		return direction == Dismissable.SwipeDirection.BOTH
				|| (direction == Dismissable.SwipeDirection.RIGHT) == (dx > 0);
	}
}
