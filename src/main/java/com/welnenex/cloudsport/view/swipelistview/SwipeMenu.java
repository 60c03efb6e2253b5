/*
 * Holds the ordered buttons of one row's swipe menu. The list adapter reads the items directly, in
 * insertion order, to build the buttons left to right.
 */
package com.welnenex.cloudsport.view.swipelistview;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单，由 SwipeMenuCreator 往里加按钮。
 */
public class SwipeMenu {

	final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	/** 清空所有按钮 */
	public void removeMenuItem() {
		mItems.clear();
	}
}
