/*
 * Adds the edge tests and pass-through setters shared by the list and grid pull-to-refresh views.
 * The base class calls the two checks when deciding whether to take over a vertical drag.
 */
package com.welnenex.cloudsport.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 列表、网格共用的下拉刷新：到顶/到底由第一、最后一个可见项判断，适配器和监听交给内部的列表。
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		mRefreshableView.setOnScrollListener(listener);
	}

	@Override
	protected boolean isReadyForPullStart() {
		View first = mRefreshableView.getChildAt(0);
		// An empty view counts as being at the top. Otherwise the first child must be adapter
		// position 0, with its top not scrolled above the top padding.
		return first == null || (mRefreshableView.getFirstVisiblePosition() == 0
				&& first.getTop() >= mRefreshableView.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		int count = mRefreshableView.getChildCount();
		// With no children there is nothing to scroll, so pulling up is allowed.
		if (count == 0) {
			return true;
		}
		View last = mRefreshableView.getChildAt(count - 1);
		// The last item must be on screen, and its bottom must sit at or above the inner bottom
		// edge; for example, height 800 with padding 0 needs bottom <= 800.
		return mRefreshableView.getLastVisiblePosition() == mRefreshableView.getCount() - 1
				&& last.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
	}
}
