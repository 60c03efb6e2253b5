/*
 * Wraps the caller's adapter so every row becomes a DragDelItem holding the caller's view plus a
 * horizontal strip of buttons. For each row requested, the wrapper reuses or builds that item,
 * asks the creator to fill a new SwipeMenu, and rebuilds the strip's buttons from it. A button tap
 * reports the row position, the menu and the button index, then calls closeMenu. Data-set
 * observers are registered on the wrapped adapter, so its change notifications reach the list.
 */
package com.welnenex.cloudsport.view.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.welnenex.cloudsport.view.drag.DragDelItem;
import com.welnenex.cloudsport.view.drag.DragDelListView;

/**
 * 行向左滑出菜单的列表。菜单按钮由 setMenuCreator 的 SwipeMenuCreator 生成，
 * 点按钮回调 OnMenuItemClickListener(行位置, 菜单, 按钮序号) 后菜单关上。
 */
public class SwipeMenuListView extends DragDelListView {

	public interface OnMenuItemClickListener {
		/** @return 调用方是否已处理 */
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;

	public SwipeMenuListView(Context context) {
		super(context);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		mMenuCreator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Null is passed through unwrapped, so clearing the adapter still works; any other adapter
		// is always wrapped.
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	/** 把每一行包成 DragDelItem：内容 + 按 creator 生成的菜单 */
	private class MenuAdapter extends BaseAdapter {
		private final ListAdapter mAdapter;

		MenuAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return mAdapter.getItemViewType(position);
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Forwarding the registration means notifyDataSetChanged on the caller's adapter
			// reaches this wrapper's observers directly.
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			DragDelItem row = (DragDelItem) convertView;
			// Child 0 of a recycled row is offered as the convert view, so the caller's adapter
			// can recycle its own view.
			View content = mAdapter.getView(position, row == null ? null : row.getChildAt(0), parent);
			LinearLayout menuView;
			// A new row is built when there is nothing to recycle, or when the caller's adapter
			// returned a different view than the one offered.
			if (row == null || row.getChildAt(0) != content) {
				menuView = new LinearLayout(parent.getContext());
				row = new DragDelItem(content, menuView);
			} else {
				// Child 1 of a reused row is treated as the button strip.
				menuView = (LinearLayout) row.getChildAt(1);
				row.close();
			}
			// A fresh menu on every call lets the creator vary the buttons between rows. The
			// creator runs each time a row is bound, including while scrolling.
			final SwipeMenu menu = new SwipeMenu();
			if (mMenuCreator != null) {
				mMenuCreator.create(menu);
			}
			// Old buttons are removed first, so a reused row never accumulates buttons from
			// earlier bindings.
			menuView.removeAllViews();
			for (int i = 0; i < menu.mItems.size(); i++) {
				SwipeMenuItem item = menu.mItems.get(i);
				TextView button = new TextView(parent.getContext());
				button.setGravity(Gravity.CENTER);
				if (item.background != 0) {
					button.setBackgroundResource(item.background);
				}
				button.setText(item.title);
				button.setTextColor(item.titleColor);
				if (item.titleSize > 0) {
					button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
				}
				// Copied to a final local so each click listener keeps its own index.
				final int index = i;
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mOnMenuItemClickListener != null) {
							mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
						}
						// This runs whatever the listener returns, so its boolean result does not
						// keep the menu open.
						closeMenu();
					}
				});
				// The width comes from the item, in pixels, and the height fills the row.
				menuView.addView(button, new LinearLayout.LayoutParams(item.width, LinearLayout.LayoutParams.MATCH_PARENT));
			}
			return row;
		}
	}
}
