/*
 * A horizontally scrolling table row that shares its position with sibling rows through the
 * hosting BookVenuesActivity. Touching the row marks it as the activity's mTouchView. Only the
 * marked row forwards its scroll changes to the activity's onScrollChanged, so scrolls applied to
 * the other rows do not bounce back to the activity.
 */
package com.welnenex.cloudsport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.welnenex.cloudsport.activity.venues.BookVenuesActivity;

/**
 * 订场表格的一行：手指拖动的那一行把自己的横向位置交给 BookVenuesActivity，由它带动其他各行同步滚动。
 */
public class SynchronizedScrollView extends HorizontalScrollView {

	public SynchronizedScrollView(Context context) {
		super(context);
	}

	public SynchronizedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Outside BookVenuesActivity the row acts as a plain HorizontalScrollView and neither
		// marks itself nor forwards scrolls.
		if (getContext() instanceof BookVenuesActivity) {
			// 记下正在被拖动的行，同步时跳过它
			((BookVenuesActivity) getContext()).mTouchView = this;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (getContext() instanceof BookVenuesActivity) {
			BookVenuesActivity activity = (BookVenuesActivity) getContext();
			// This identity check is what keeps the unmarked rows silent while they follow the
			// dragged one.
			if (activity.mTouchView == this) {
				activity.onScrollChanged(l, t, oldl, oldt);
			}
		}
	}
}
