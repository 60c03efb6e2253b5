/*
 * Extends the xlistview list with a switchable pull-up callback. onPulledUp, inherited from the
 * base list, is overridden to call onPullToLoadMore only when pulling is enabled and the
 * registered listener implements the nested IXListViewListener. The subinterface extends the base
 * listener, so one object serves both callbacks.
 */
package com.welnenex.cloudsport.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * xlistview.XListView 加上独立的"上拉加载"：在底部上拉超过阈值松手回调 onPullToLoadMore，
 * 点击底部"查看更多"仍回调 onLoadMore。
 */
public class XListView extends com.welnenex.cloudsport.view.xlistview.XListView {

	private boolean mEnablePullToLoad = true;

	public XListView(Context context) {
		super(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 开关上拉加载 */
	public void setPulltoLoadEnable(boolean enable) {
		mEnablePullToLoad = enable;
	}

	@Override
	protected void onPulledUp() {
		// A listener that implements only the base interface is skipped without error, so callers
		// must implement this subtype to receive pull events.
		if (mEnablePullToLoad && mListViewListener instanceof IXListViewListener) {
			((IXListViewListener) mListViewListener).onPullToLoadMore();
		}
	}

	public interface IXListViewListener extends com.welnenex.cloudsport.view.xlistview.XListView.IXListViewListener {
		void onPullToLoadMore();
	}
}
