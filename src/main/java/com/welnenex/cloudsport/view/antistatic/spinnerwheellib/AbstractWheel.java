/*
 * A wheel picker built on a vertical LinearLayout instead of a scroller. Every change of adapter,
 * visible count, cyclic flag or current item discards the children and asks the adapter again for
 * the rows centred on the current item, dimming all but the centre. Touch moves are turned into
 * whole item steps that go through setCurrentItem. That method wraps or ignores out-of-range
 * indices, rebuilds the rows and notifies changingListeners with the old and new index.
 */
package com.welnenex.cloudsport.view.antistatic.spinnerwheellib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.welnenex.cloudsport.view.antistatic.spinnerwheellib.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直显示当前项及上下各若干项，上下拖动逐项切换，当前项变化时通知 OnWheelChangedListener。
 */
public class AbstractWheel extends LinearLayout {

	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	/** 非当前项的透明度 */
	private static final float SIDE_ALPHA = 0.4f;

	private WheelViewAdapter mViewAdapter;
	private int mCurrentItem = 0;
	private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
	private boolean mCyclic = false;
	/**
	 * The Y position up to which the drag has already been turned into steps; it moves by whole
	 * item heights, so any leftover distance carries into the next move.
	 */
	private float mLastY;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public AbstractWheel(Context context) {
		this(context, null);
	}

	public AbstractWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		mViewAdapter = viewAdapter;
		// 新数据比原来少时当前项落到最后一项
		int count = getItemsCount();
		if (mCurrentItem >= count) {
			// Example: current item 7 with a new 5-item adapter becomes 4; an empty adapter gives
			// 0.
			mCurrentItem = Math.max(0, count - 1);
		}
		rebuildItems();
	}

	/** 显示的行数（取奇数，当前项居中） */
	public void setVisibleItems(int count) {
		// Even counts still produce count/2 rows on each side plus the centre, so 4 shows 5 rows.
		mVisibleItems = Math.max(1, count);
		rebuildItems();
	}

	/** 是否首尾相接循环滚动 */
	public void setCyclic(boolean cyclic) {
		mCyclic = cyclic;
		rebuildItems();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/**
	 * 选中某项并通知监听器；超出范围时循环模式取模，否则忽略。
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!mCyclic) {
				return;
			}
			// The double modulo keeps negative indices in range: -1 with 12 items gives ((-1 % 12)
			// + 12) % 12 = 11.
			index = ((index % count) + count) % count;
		}
		// Returning here means listeners only hear real changes and no rebuild happens.
		if (index == mCurrentItem) {
			return;
		}
		int old = mCurrentItem;
		mCurrentItem = index;
		// Rows are rebuilt before listeners run, so a listener sees both the new index and the new
		// rows.
		rebuildItems();
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemsCount() {
		// A negative count from the adapter is treated as zero.
		return mViewAdapter == null ? 0 : Math.max(0, mViewAdapter.getItemsCount());
	}

	/** 重新生成可见的各行 */
	private void rebuildItems() {
		removeAllViews();
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int half = mVisibleItems / 2;
		// Walks from half the visible count above the current item to half below; in non-cyclic
		// mode, indices past either end become blank padding rows so the current item stays in the
		// middle.
		for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
			// In cyclic mode, rows before 0 or past the end wrap the same way as in
			// setCurrentItem.
			int index = mCyclic ? ((i % count) + count) % count : i;
			// convertView is always null here, so the adapter creates fresh views on every
			// rebuild.
			View item = (index >= 0 && index < count) ? mViewAdapter.getItem(index, null, this)
					: mViewAdapter.getEmptyItem(null, this);
			// A placeholder keeps the row count fixed when the adapter returns null.
			if (item == null) {
				item = new View(getContext());
			}
			item.setAlpha(i == mCurrentItem ? 1f : SIDE_ALPHA);
			addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}

	private int getItemHeight() {
		if (getChildCount() > 0 && getChildAt(0).getHeight() > 0) {
			return getChildAt(0).getHeight();
		}
		// Before the first layout, this falls back to an even share of the wheel's height, and to
		// 1 when unmeasured, so the division in onTouchEvent never divides by zero.
		return getHeight() > 0 ? getHeight() / mVisibleItems : 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || mViewAdapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getY();
			if (getParent() != null) {
				// Stops scrolling parents from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// 每拖过一行高度切换一项，手指向上为下一项
			int itemHeight = getItemHeight();
			// Truncates toward zero: with 40 px rows, a finger moving up 95 px gives 2 steps
			// forward, and moving down 30 px gives none.
			int steps = (int) ((mLastY - event.getY()) / itemHeight);
			if (steps != 0) {
				int target = mCurrentItem + steps;
				if (!mCyclic) {
					// Clamping here makes a drag past the end stop on the last item instead of
					// being dropped by setCurrentItem.
					target = Math.max(0, Math.min(getItemsCount() - 1, target));
				}
				setCurrentItem(target);
				// Keeps the remainder: in the 95 px example mLastY moves 80 px, leaving 15 px
				// toward the next step.
				mLastY -= steps * itemHeight;
			}
			break;
		default:
			break;
		}
		// Every event is consumed, including ones with no action, so the whole gesture stays with
		// the wheel.
		return true;
	}
}
