/*
 * Adds a hidden full-width View at the top of the window's decor view, as tall as the system
 * status bar. A color or drawable can then show behind a translucent status bar; callers enable
 * the strip and set its background.
 */
package com.welnenex.cloudsport.activity.base;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 状态栏着色：在窗口顶部（透明状态栏之下）放一条与状态栏等高的色块
 */
public class SystemBarTintManager {

	private final View mStatusBarTintView;

	public SystemBarTintManager(Activity activity) {
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		mStatusBarTintView = new View(activity);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				getStatusBarHeight(activity.getResources()));
		params.gravity = Gravity.TOP;
		mStatusBarTintView.setLayoutParams(params);
		// Starts hidden; setStatusBarTintEnabled(true) must be called to show it.
		mStatusBarTintView.setVisibility(View.GONE);
		// The decor view is a FrameLayout, so the FrameLayout params with Gravity.TOP take effect.
		decorView.addView(mStatusBarTintView);
	}

	/** 是否显示色块 */
	public void setStatusBarTintEnabled(boolean enabled) {
		mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	/** 色块的颜色或图片资源 */
	public void setStatusBarTintResource(int res) {
		mStatusBarTintView.setBackgroundResource(res);
	}

	private static int getStatusBarHeight(Resources res) {
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		// Looks the platform dimen up by name. If it is absent the height is 0 and the strip takes
		// no space.
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}
}
