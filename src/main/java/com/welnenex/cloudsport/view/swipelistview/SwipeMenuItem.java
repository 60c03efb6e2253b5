/*
 * A plain settings holder for one swipe-menu button. The list adapter reads its package-private
 * fields when it builds the button.
 */
package com.welnenex.cloudsport.view.swipelistview;

import android.content.Context;

/**
 * 侧滑菜单中的一个按钮：背景、宽度、文字。
 */
public class SwipeMenuItem {

	/**
	 * A value of 0 means no background is applied.
	 */
	int background;
	/**
	 * Used as the button's width in pixels in its layout params.
	 */
	int width;
	String title;
	int titleColor;
	/**
	 * A value of 0 or less leaves the TextView's default text size.
	 */
	int titleSize;

	public SwipeMenuItem(Context context) {
	}

	/** @param resId 背景的颜色或图片资源 */
	public void setBackground(int resId) {
		background = resId;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleColor(int color) {
		titleColor = color;
	}

	/** @param size 文字大小(sp) */
	public void setTitleSize(int size) {
		titleSize = size;
	}
}
