/*
 * Extends ListView with pull-down refresh and with load-more by tap or pull-up. onTouchEvent
 * tracks finger movement through mLastY and grows the header text view's layout height while
 * pulling at the top. At the bottom it counts a separate footer pull distance instead. On release
 * it compares the pulled distance with mPullDelta to decide whether to call the listener.
 * mPullRefreshing and mPullLoading block repeat callbacks until the caller ends them with
 * stopRefresh or stopLoadMore, and the footer joins the list only on the first setAdapter call.
 */
package com.welnenex.cloudsport.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的列表。
 * 列表顶部下拉时出现头部，松手时超过阈值回调 onRefresh；底部"查看更多"被点击，或在列表底部上拉超过阈值松手，
 * 回调 onLoadMore。头部总是列表的第 0 行，所以调用者的数据行从 position 1 开始。
 */
public class XListView extends ListView {

	/** 触发刷新/加载的拉动距离(dp) */
	private static final int PULL_DELTA_DP = 50;
	/** 拉动阻尼：手指移动 1.8 像素，头部长 1 像素 */
	private static final float OFFSET_RADIO = 1.8f;

	protected IXListViewListener mListViewListener;
	/**
	 * Threshold in pixels is 50 dp times screen density, truncated to int; for example it is 100
	 * px at density 2.0.
	 */
	private final int mPullDelta;
	/**
	 * A value of -1 means no gesture is in progress. It is reset on up or cancel so the first move
	 * of the next gesture measures from its own position.
	 */
	private float mLastY = -1;

	private final TextView mHeaderText;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing;

	private final LinearLayout mFooterView;
	private final TextView mFooterText;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mIsFooterReady;
	/**
	 * Accumulated upward pull, in damped pixels, for the current gesture. It grows while the
	 * finger moves up and is cleared on every release.
	 */
	private int mFooterPull;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPullDelta = (int) (PULL_DELTA_DP * context.getResources().getDisplayMetrics().density);
		LinearLayout header = new LinearLayout(context);
		mHeaderText = newText(context, "下拉刷新");
		// The header starts at height 0 and stays invisible until a pull or a refresh gives it
		// height; headerHeight reads this same layout height.
		header.addView(mHeaderText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header);

		mFooterView = new LinearLayout(context);
		mFooterText = newText(context, "查看更多");
		mFooterText.setVisibility(View.GONE);
		mFooterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer text is exactly as tall as the pull threshold and stays hidden until
		// setPullLoadEnable(true).
		mFooterView.addView(mFooterText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mPullDelta));
	}

	private static TextView newText(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setText(text);
		return tv;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部在第一次设置适配器时加入
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/** 开关下拉刷新；关掉时头部收起 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	/** 开关加载更多；关掉时底部隐藏 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Both enabling and disabling clear a load in progress, so a later tap or pull can start a
		// new one.
		mPullLoading = false;
		mFooterText.setText("查看更多");
		mFooterText.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** 刷新结束，头部收起 */
	public void stopRefresh() {
		mPullRefreshing = false;
		setHeaderHeight(0);
	}

	/** 加载结束，底部恢复"查看更多" */
	public void stopLoadMore() {
		mPullLoading = false;
		mFooterText.setText("查看更多");
	}

	private int headerHeight() {
		return mHeaderText.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderText.getLayoutParams();
		// Negative heights are clamped to 0. While refreshing, the label keeps the refreshing
		// text; otherwise it switches to the release prompt once the height passes mPullDelta.
		lp.height = Math.max(0, height);
		mHeaderText.setLayoutParams(lp);
		if (!mPullRefreshing) {
			mHeaderText.setText(lp.height > mPullDelta ? "松开刷新" : "下拉刷新");
		}
	}

	private void startLoadMore() {
		// Stops a tap or pull from starting a second load before stopLoadMore or setPullLoadEnable
		// resets mPullLoading.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterText.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	/** 在底部上拉超过阈值后松手 */
	protected void onPulledUp() {
		startLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			// Movement is measured in raw screen coordinates between consecutive events and is
			// positive downward.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header branch wins while the header row is the first visible row, and once the
			// header has height, upward moves shrink it again. Example with mPullDelta 100: a 200
			// px downward move adds 111 px (200 / 1.8 truncated), so the label reads
			// release-to-refresh.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0 && (headerHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉：头部跟着变高
				setHeaderHeight(headerHeight() + (int) (deltaY / OFFSET_RADIO));
			} else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
					&& (mFooterPull > 0 || deltaY < 0)) {
				// 在底部上拉
				mFooterPull = Math.max(0, mFooterPull - (int) (deltaY / OFFSET_RADIO));
				// The footer branch applies only while the last adapter position is visible. A
				// single move of -180 px adds (int)(-180 / 1.8) negated, which is 100, and 100 is
				// not above a 100 px threshold, so the prompt stays unchanged.
				mFooterText.setText(mFooterPull > mPullDelta ? "松开加载更多" : "查看更多");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			// Refresh fires once per gesture, and only if the header was pulled past the
			// threshold; a release while already refreshing does not call the listener again.
			if (headerHeight() > mPullDelta && mEnablePullRefresh && !mPullRefreshing) {
				mPullRefreshing = true;
				mHeaderText.setText("正在刷新...");
				if (mListViewListener != null) {
					mListViewListener.onRefresh();
				}
			}
			// After release the header settles at exactly mPullDelta while refreshing, or
			// collapses to 0.
			if (headerHeight() > 0) {
				setHeaderHeight(mPullRefreshing ? mPullDelta : 0);
			}
			// The label is reset before onPulledUp. If startLoadMore returns early, the footer
			// then does not keep the release prompt; otherwise startLoadMore overwrites the label
			// with the loading text.
			if (mFooterPull > mPullDelta) {
				mFooterText.setText("查看更多");
				onPulledUp();
			}
			mFooterPull = 0;
			break;
		}
		// Every event still reaches ListView, so normal scrolling and item clicks work alongside
		// the pull tracking.
		return super.onTouchEvent(ev);
	}

	/** 刷新与加载更多的回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
