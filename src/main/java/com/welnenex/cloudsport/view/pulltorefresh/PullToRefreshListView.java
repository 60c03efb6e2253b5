/*
 * Supplies a ListView as the refreshable view and places the pull indicator inside the list rather
 * than above it.
 */
package com.welnenex.cloudsport.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 可下拉刷新的 ListView。刷新头部是列表的第 0 行，数据行从 position 1 开始。
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	@Override
	protected void addHeader(View header) {
		// Added as a non-selectable header with no data object, so it is not clickable like a data
		// row.
		mRefreshableView.addHeaderView(header, null, false);
	}
}
