/*
 * Extends ViewPager to report quick taps and to let the current page's image take horizontal drags
 * while it can still pan. On each down, interception records the time and position and finds the
 * page's ImageViewTouch by using the current item index as a tag. On moves it declines to
 * intercept while that image can scroll in the drag direction. On up or cancel within the tap
 * timeout it calls the tap listener.
 */
package com.welnenex.cloudsport.view;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class MyViewPager extends ViewPager {
	
	private float lastX;
	private float lastY;
	private ImageViewTouch mCurrentImageView;


	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public interface OnSingleTapListener {
		/**
		 * Callback for when the tap is confirmed
		 */
		void onTap();
	}
	
	private OnSingleTapListener mSingleTapListener;
	public void setOnSingleTapListener(OnSingleTapListener listener) {
		mSingleTapListener = listener;
	}
	
	private long downTime;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downTime = SystemClock.elapsedRealtime();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			Log.i("intercept", "up");
			long upTime = SystemClock.elapsedRealtime();
			// A press released within ViewConfiguration's tap timeout counts as a tap, even when a
			// cancel ends it.
			if ((upTime - downTime <= ViewConfiguration.getTapTimeout()) && (mSingleTapListener != null)) {
				mSingleTapListener.onTap();
			}
			break;
		default:
			break;
		}
		
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = ev.getX();
			lastY = ev.getY();
			//获取当前页的ImageViewTouch
			try {
				// Pages must be tagged with their position. If the view is not an ImageViewTouch,
				// the cast throws and is caught, and the previous reference is kept.
				mCurrentImageView = (ImageViewTouch) findViewWithTag(getCurrentItem());
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
		
		if (ev.getAction() == MotionEvent.ACTION_MOVE && mCurrentImageView != null) {
			float nowX = ev.getX();
			float nowY = ev.getY();
			// Only mostly horizontal moves are checked. Returning false lets the image pan;
			// otherwise the pager's own logic decides.
			if (Math.abs(nowX - lastX) > Math.abs(nowY - lastY)) {
				//判断ImageViewTouch的图片是否放大	
				if (nowX > lastX) {
					if (mCurrentImageView.canScroll(1)) {
						return false;
					}					
				} else {
					if (mCurrentImageView.canScroll(-1)) {
						return false;
					}
				}
			}
			lastX = nowX;
			lastY = nowY;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
