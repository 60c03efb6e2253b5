/*
 * A GridView fixed at two columns, whose scroll listener receives the grid itself as its own type
 * rather than as an AbsListView.
 */
package com.welnenex.cloudsport.view.staggered;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * 图片墙用的两列网格；滚动回调把自身作为 view 传出。
 */
public class StaggeredGridView extends GridView {

	public interface OnScrollListener {
		void onScrollStateChanged(StaggeredGridView view, int scrollState);

		void onScroll(StaggeredGridView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	public StaggeredGridView(Context context) {
		this(context, null);
	}

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Set after the base constructor has read the layout attributes, so it overrides any
		// numColumns given there.
		setNumColumns(2);
	}

	public void setOnScrollListener(final OnScrollListener listener) {
		// An overload beside the inherited AbsListView setter. Passing null clears the listener;
		// otherwise each callback is forwarded with this grid in place of the view argument.
		super.setOnScrollListener(listener == null ? null : new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listener.onScrollStateChanged(StaggeredGridView.this, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				listener.onScroll(StaggeredGridView.this, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}
}
