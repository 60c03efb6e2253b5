/*
 * A decorator adapter. getView takes the row from the wrapped adapter and, when a list is set and
 * the position is past the last animated one, starts the subclass's Animator on it after the fixed
 * delay. Counts, items, ids, view types and observer registration go straight to the wrapped
 * adapter.
 */
package com.welnenex.cloudsport.view.listviewanimations.swinginadapters;

import android.animation.Animator;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * 包住另一个适配器，行第一次出现时播放进入动画（由子类给出），已经出现过的行不再播放。
 * 数据、行类型和数据变化的通知都交给被包的适配器。
 */
public abstract class AnimationAdapter extends BaseAdapter {

	private final BaseAdapter mDecoratedBaseAdapter;
	private final long mAnimationDelayMillis;
	/**
	 * Only checked for null; rows fetched while it is unset are neither animated nor recorded.
	 */
	private AbsListView mAbsListView;
	/** 已播放过动画的最后一行 */
	private int mLastAnimatedPosition = -1;

	public AnimationAdapter(BaseAdapter baseAdapter, long animationDelayMillis) {
		mDecoratedBaseAdapter = baseAdapter;
		mAnimationDelayMillis = animationDelayMillis;
	}

	/** 动画所在的列表；没设列表时不播放动画 */
	public void setAbsListView(AbsListView listView) {
		mAbsListView = listView;
	}

	/** 行 view 的进入动画 */
	protected abstract Animator getAnimator(ViewGroup parent, View view);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mDecoratedBaseAdapter.getView(position, convertView, parent);
		// Only positions above the highest already animated start an animation, so rows shown
		// again after scrolling back up do not animate; the record never resets.
		if (mAbsListView != null && position > mLastAnimatedPosition) {
			mLastAnimatedPosition = position;
			Animator animator = getAnimator(parent, view);
			// getAnimator must return a non-null Animator for every row it is asked for.
			animator.setStartDelay(mAnimationDelayMillis);
			animator.start();
		}
		return view;
	}

	@Override
	public int getCount() {
		return mDecoratedBaseAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return mDecoratedBaseAdapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return mDecoratedBaseAdapter.getItemId(position);
	}

	@Override
	public int getViewTypeCount() {
		return mDecoratedBaseAdapter.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return mDecoratedBaseAdapter.getItemViewType(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Observers register on the wrapped adapter, so data changes must be notified on the
		// wrapped adapter; this adapter's own notifyDataSetChanged reaches no observers.
		mDecoratedBaseAdapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mDecoratedBaseAdapter.unregisterDataSetObserver(observer);
	}
}
