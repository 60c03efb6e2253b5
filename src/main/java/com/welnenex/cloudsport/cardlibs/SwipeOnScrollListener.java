/*
 * Turns off swipe-to-dismiss while the user drags the list, so that a scroll gesture is not taken
 * as a dismiss. The touch listener has to be given through setTouchListener.
 */
package com.welnenex.cloudsport.cardlibs;

import android.widget.AbsListView;

public class SwipeOnScrollListener implements AbsListView.OnScrollListener {

    private SwipeDismissListViewTouchListener mTouchListener;

    public void setTouchListener(SwipeDismissListViewTouchListener touchListener) {
        mTouchListener = touchListener;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mTouchListener != null) {
            // Enabled is true in the idle and fling states and false only during touch scrolling.
            // Without a touch listener, state changes are ignored.
            mTouchListener.setEnabled(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
