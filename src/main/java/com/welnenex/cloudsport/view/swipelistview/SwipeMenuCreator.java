/*
 * A callback that fills a fresh menu with buttons each time a row view is produced.
 */
package com.welnenex.cloudsport.view.swipelistview;

/**
 * 为每一行生成侧滑菜单的按钮。
 */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
