/*
 * Supplies a GridView as the refreshable view for the shared list and grid pull-to-refresh logic.
 */
package com.welnenex.cloudsport.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可下拉刷新的 GridView；列数取布局里的 android:numColumns。
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridView grid = new GridView(context);
		if (attrs != null) {
			// Read as an integer from the android namespace, defaulting to 1 column when the
			// attribute is absent; with no attribute set at all, the GridView keeps its own
			// default.
			grid.setNumColumns(attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "numColumns", 1));
		}
		return grid;
	}
}
