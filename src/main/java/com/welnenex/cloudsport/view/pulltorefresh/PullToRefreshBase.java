/*
 * Stacks a header, the subclass-created scrolling view and a footer vertically, and turns a
 * vertical drag at the scrolling view's top or bottom into a refresh request.
 * onInterceptTouchEvent takes over a drag only when the view is at the matching edge and the mode
 * allows that direction. onTouchEvent then shows the header or footer text as the pull grows, and
 * a release past the threshold sets the refreshing flag and calls the listener. While refreshing,
 * touches are ignored until onRefreshComplete clears the flag and hides both indicators.
 */
package com.welnenex.cloudsport.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可下拉刷新/上拉加载的容器：竖排的头部、可刷新的 View、底部。
 * 在可刷新 View 到顶时下拉、到底时上拉，松手超过阈值即回调监听器，直到 onRefreshComplete 收起。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 允许的拉动方向 */
	public enum Mode {
		/**
		 * start() and end() say whether pulling down and pulling up are allowed; DISABLED allows
		 * neither.
		 */
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean start() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean end() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	/** 两个方向共用一个回调 */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 下拉、上拉分别回调 */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * Created by the subclass during this constructor, before any subclass field initialisers have
	 * run.
	 */
	protected final T mRefreshableView;
	private final TextView mHeaderText;
	private final TextView mFooterText;
	private final int mTouchSlop;
	/**
	 * The pull distance in pixels needed to trigger a refresh: 50 dp, which is 150 pixels at
	 * density 3. It is also used as the height of both indicator texts.
	 */
	private final int mThreshold;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mListener;
	private OnRefreshListener2<T> mListener2;
	private float mDownY;
	/** 拉动距离：正为下拉，负为上拉 */
	private int mPull;
	/**
	 * True from a triggering release until onRefreshComplete. While it is set, no new drag is
	 * intercepted or handled.
	 */
	private boolean mRefreshing;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mThreshold = (int) (50 * context.getResources().getDisplayMetrics().density);
		// This must be assigned before addHeader runs, because the list subclass's addHeader puts
		// the header into this view.
		mRefreshableView = createRefreshableView(context, attrs);
		// super.addView is used because this class's own addView forwards children into the
		// scrolling view. Weight 1 with zero height lets the scrolling view take the space left
		// over by the header and footer.
		super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		mHeaderText = indicator(context);
		mFooterText = indicator(context);
		LinearLayout header = new LinearLayout(context);
		header.addView(mHeaderText, new LayoutParams(LayoutParams.MATCH_PARENT, mThreshold));
		// The header is added after the scrolling view but lands above it, because addHeader
		// inserts at index 0; in the list subclass it goes inside the list instead.
		addHeader(header);
		LinearLayout footer = new LinearLayout(context);
		footer.addView(mFooterText, new LayoutParams(LayoutParams.MATCH_PARENT, mThreshold));
		super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private static TextView indicator(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		// The indicators start hidden and appear only while a pull is in progress or a refresh is
		// running.
		tv.setVisibility(View.GONE);
		return tv;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 可刷新 View 已到顶，可以下拉 */
	protected abstract boolean isReadyForPullStart();

	/** 可刷新 View 已到底，可以上拉 */
	protected abstract boolean isReadyForPullEnd();

	/** 头部放在可刷新 View 之上；列表把它作为自己的第一行 */
	protected void addHeader(View header) {
		super.addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** 布局里写在本控件内的子 View 交给可刷新 View */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) mRefreshableView).addView(child, index, params);
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener2 = listener;
	}

	/** 刷新/加载结束，收起头部和底部 */
	public void onRefreshComplete() {
		mRefreshing = false;
		mHeaderText.setVisibility(View.GONE);
		mFooterText.setVisibility(View.GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mPull = 0;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !mRefreshing) {
			float dy = ev.getY() - mDownY;
			// Returns true only for a move past the touch slop, in an allowed direction, at the
			// matching edge; that hands the rest of the gesture to onTouchEvent. Taps and scrolls
			// within the content stay with the child.
			return (dy > mTouchSlop && mMode.start() && isReadyForPullStart())
					|| (dy < -mTouchSlop && mMode.end() && isReadyForPullEnd());
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED || mRefreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPull = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			// Halving the finger travel damps the pull: with a 150-pixel threshold, the finger
			// must move more than 300 pixels.
			mPull = (int) ((ev.getY() - mDownY) / 2);
			if (mPull > 0 && mMode.start()) {
				show(mHeaderText, mPull > mThreshold ? "松开刷新" : "下拉刷新");
			} else if (mPull < 0 && mMode.end()) {
				show(mFooterText, -mPull > mThreshold ? "松开加载" : "上拉加载更多");
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mPull > mThreshold && mMode.start()) {
				mRefreshing = true;
				show(mHeaderText, "正在刷新...");
				// The two-method listener takes precedence. The single-method one is called only
				// when no two-method listener is set.
				if (mListener2 != null) {
					mListener2.onPullDownToRefresh(this);
				} else if (mListener != null) {
					mListener.onRefresh(this);
				}
			} else if (-mPull > mThreshold && mMode.end()) {
				mRefreshing = true;
				show(mFooterText, "正在加载...");
				if (mListener2 != null) {
					mListener2.onPullUpToRefresh(this);
				} else if (mListener != null) {
					mListener.onRefresh(this);
				}
			} else {
				// A release short of the threshold just hides the indicators.
				onRefreshComplete();
			}
			// Reset so the next gesture starts from zero.
			mPull = 0;
			return true;
		}
		return false;
	}

	private static void show(TextView tv, String text) {
		tv.setText(text);
		tv.setVisibility(View.VISIBLE);
	}
}
