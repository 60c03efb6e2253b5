/*
 * Switches between child views with horizontal swipes. onInterceptTouchEvent records where each
 * touch starts and takes the gesture over from the children once the movement is flatter than 45
 * degrees, so vertical drags stay with the children. Every event this view then receives goes
 * through a GestureDetector, whose onFling compares the final x with the start x to step one page
 * forward or back. Without looping, paging stops at the first and last child, and the position is
 * counted in currentPage, which callers read through getCurrentPage.
 */
package com.welnenex.cloudsport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import com.welnenex.cloudsport.R;

/**
 * ViewFlipper 主要实现两个View界面的切换，他的车里方法是在水平方向上的。
 * 
 * 利用手指在水平方向上滑动的时候，会切换上一个或下一个View
 * 
 * 如果手指水平滑动来切换View，就必须处理其中的触屏事件，
 * 
 * 这里的触屏事件，只针对水平方向上的，所以需要屏蔽竖直方向上的事件。
 */
public class MyViewFlipper extends ViewFlipper implements GestureDetector.OnGestureListener {
	private final static String TAG = "MyViewFlipper";
	/**
	 * Set only on ACTION_DOWN, so each MOVE is measured against the start of the gesture rather
	 * than the previous move.
	 */
	private int mLastX;
	private int mLastY;

	/**
	 * Start of the gesture; onFling reads it to choose the direction.
	 */
	private int mFirstX;
	private int mFirstY;

	private int mTouchState = 0;
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;
	/**
	 * A move counts as horizontal when |dy| / |dx| is below this value, which means below 45
	 * degrees.
	 */
	private static final float SCROLL_CRISIS = 1.0f;

	/**
	 * With false, paging stops at the first and last child and currentPage follows every step.
	 */
	private boolean isLoop = false;

	/**
	 * Index of the shown child; only the bounded page steps change it.
	 */
	private int currentPage = 0;

	public int getCurrentPage() {
		return currentPage;
	}

	private GestureDetector mGestureDetector;

	public MyViewFlipper(Context context) {
		super(context);
		mGestureDetector = new GestureDetector(context, this);
	}

	public MyViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(context, this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int xMove = (int) ev.getX();
			int yMove = (int) ev.getY();
			// Example: a move 40 px right and 10 px down gives 10 / 40 = 0.25, which is below 1,
			// so scrolling starts. If dx and dy are both 0, the float ratio is NaN, the test is
			// false and the state stays as it was.
			float deraX = Math.abs(xMove - mLastX);
			float deraY = Math.abs(yMove - mLastY);
			if ((deraY / deraX) < SCROLL_CRISIS) {
				mTouchState = TOUCH_STATE_SCROLLING;
			}
			break;
		case MotionEvent.ACTION_DOWN:

			mLastX = (int) ev.getX();
			mLastY = (int) ev.getY();
			// Each new gesture starts at rest, so an earlier swipe does not carry over.
			mTouchState = TOUCH_STATE_REST;
			mFirstX = (int) ev.getX();
			mFirstY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			mTouchState = TOUCH_STATE_REST;
			break;
		default:
			break;
		}

		// Returning true takes the rest of the gesture away from the children and sends it to
		// onTouchEvent.
		if (mTouchState != TOUCH_STATE_REST) {

			return true;
		}

		return false;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.d(TAG, "ACTION_DOWN");
			break;
		case MotionEvent.ACTION_MOVE:
			Log.d(TAG, "onTouchEvent_move_e.x=" + event.getX());
			break;
		default:
			break;
		}
		// Every event is fed to the detector, and its result tells the framework whether this view
		// handled the event.
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// The direction comes from net horizontal travel since the down, not from velocityX. A
		// down at 300 and a lift at 120 gives the next page, and a lift at 420 gives the previous
		// one. An equal x does nothing, but the fling is still reported as consumed.
		if (e2.getX() > mFirstX) {
			showPreviousPage();
		} else if (mFirstX > e2.getX()) {
			ShowNextPage();
		}

		return true;
	}

	private void ShowNextPage() {

		// Each direction sets its own in and out pair before switching, because the flipper plays
		// whatever pair was set last.
		if (isLoop) {
			setInAnimation(getContext(), R.anim.push_right_in);
			setOutAnimation(getContext(), R.anim.push_left_out);
			Log.d("MyViewFlipper", "showNext()");
			showNext();
		} else if (getDisplayedChild() != getChildCount() - 1) {
			setInAnimation(getContext(), R.anim.push_right_in);
			setOutAnimation(getContext(), R.anim.push_left_out);
			Log.d("MyViewFlipper", "showNext()");
			currentPage++;
			showNext();
		}

	}

	private void showPreviousPage() {
		if (isLoop) {
			Log.d("MyViewFlipper", "showPervious()");
			setInAnimation(getContext(), R.anim.push_left_in);
			setOutAnimation(getContext(), R.anim.push_right_out);
			showPrevious();
		} else if (getDisplayedChild() != 0) {
			Log.d("MyViewFlipper", "showPervious()");
			setInAnimation(getContext(), R.anim.push_left_in);
			setOutAnimation(getContext(), R.anim.push_right_out);
			currentPage--;
			showPrevious();
		}

	}
}
