/*
 * A row holding a content view and a menu view side by side. open and close toggle the menu
 * between VISIBLE and GONE, and isOpen reads that state back.
 */
package com.welnenex.cloudsport.view.drag;

import android.view.View;
import android.widget.LinearLayout;

/**
 * 可滑动删除的一行：左边是内容，右边是菜单。菜单平时隐藏，向左滑开后出现在内容右侧。
 */
public class DragDelItem extends LinearLayout {

	private final View mMenuView;

	public DragDelItem(View contentView, View menuView) {
		super(contentView.getContext());
		mMenuView = menuView;
		setOrientation(HORIZONTAL);
		// Zero width with weight 1 lets the content take whatever width the menu leaves, so it
		// shrinks when the menu shows.
		addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		menuView.setVisibility(View.GONE);
	}

	public boolean isOpen() {
		return mMenuView.getVisibility() == View.VISIBLE;
	}

	public void open() {
		mMenuView.setVisibility(View.VISIBLE);
	}

	public void close() {
		mMenuView.setVisibility(View.GONE);
	}
}
