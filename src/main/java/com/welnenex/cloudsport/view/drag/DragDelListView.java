/*
 * A ListView whose rows open a side menu on a horizontal swipe. onInterceptTouchEvent records the
 * down point and closes the open row when the touch lands elsewhere. onTouchEvent, on the first
 * clearly horizontal move, opens the touched DragDelItem for a left swipe or closes the menu for a
 * right swipe. mTouchView and mTouchPosition remember the single open row.
 */
package com.welnenex.cloudsport.view.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 行可以横向滑动的列表：在某一行(DragDelItem)上向左滑打开它的菜单，向右滑或按到别的行时关上。
 * 同一时刻只开一行。
 */
public class DragDelListView extends ListView {

	/** 当前打开菜单的行及其位置 */
	public DragDelItem mTouchView;
	public int mTouchPosition = -1;

	private final int mTouchSlop;
	private float mDownX, mDownY;
	private boolean mSwiping;

	public DragDelListView(Context context) {
		this(context, null);
	}

	public DragDelListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The minimum movement in pixels that counts as a drag on this device.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mSwiping = false;
			// pointToPosition gives -1 outside any row, so touching empty space also closes an
			// open menu.
			int position = pointToPosition((int) mDownX, (int) mDownY);
			// 按到别的行，先关上已打开的菜单
			if (mTouchView != null && position != mTouchPosition) {
				closeMenu();
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dx = ev.getX() - mDownX;
			// The move must exceed the slop and be more horizontal than vertical; once mSwiping is
			// set, this is not checked again during the gesture.
			if (!mSwiping && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
				mSwiping = true;
				int position = pointToPosition((int) mDownX, (int) mDownY);
				// Converts the adapter position into an index among the visible children.
				View child = getChildAt(position - getFirstVisiblePosition());
				if (dx < 0 && child instanceof DragDelItem) {
					// Closing first keeps at most one row open.
					closeMenu();
					mTouchView = (DragDelItem) child;
					mTouchPosition = position;
					mTouchView.open();
				} else if (dx > 0) {
					closeMenu();
				}
			}
			if (mSwiping) {
				// Consuming the move stops the list from scrolling vertically during a swipe.
				return true;
			}
		} else if (mSwiping && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)) {
			mSwiping = false;
			// Turns the end of a swipe into a cancel, so the list does not treat it as an item
			// click.
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.onTouchEvent(ev);
	}

	/** 关上打开的菜单 */
	public void closeMenu() {
		if (mTouchView != null) {
			mTouchView.close();
		}
		mTouchView = null;
		mTouchPosition = -1;
	}
}
