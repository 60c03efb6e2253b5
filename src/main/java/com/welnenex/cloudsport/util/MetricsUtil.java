/*
 * Keeps the current screen size in static fields and scales design pixels by the ratio of screen
 * width or height to the design size. The defaults equal the design size, so scaling changes
 * nothing until getCurrentWindowMetrics runs. The layout setters scale both dimensions by width,
 * which keeps the design's aspect ratio. When a view has no layout params, they fall back to new
 * WRAP_CONTENT params.
 */
package com.welnenex.cloudsport.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按设计稿（1080 x 1920 像素）换算当前屏幕上的尺寸；界面 onCreate 时先调用 getCurrentWindowMetrics
 */
public class MetricsUtil {

	private static final float DESIGN_WIDTH = 1080f;
	private static final float DESIGN_HEIGHT = 1920f;

	public static int CURRENT_SCREEN_WIDTH = 1080;
	public static int CURRENT_SCREEN_HEIGHT = 1920;
	/** 屏幕密度（dpi，160 为基准） */
	public static int CURRENT_DENSITY = DisplayMetrics.DENSITY_DEFAULT;

	/** 读取当前屏幕宽高与密度 */
	public static void getCurrentWindowMetrics(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		CURRENT_SCREEN_WIDTH = dm.widthPixels;
		CURRENT_SCREEN_HEIGHT = dm.heightPixels;
		CURRENT_DENSITY = dm.densityDpi;
	}

	/** 设计稿宽度上的尺寸换算为当前屏幕像素 */
	public static int getCurrentWidthSize(int size) {
		// Example: 100 on a 720-wide screen gives 100*720 = 72000 as an int, then 72000/1080 =
		// 66.67, truncated to 66.
		return (int) (size * CURRENT_SCREEN_WIDTH / DESIGN_WIDTH);
	}

	/** 设计稿高度上的尺寸换算为当前屏幕像素 */
	public static int getCurrentHeightSize(int size) {
		// Same as the width case but by height: 100 on a 1280-high screen gives 66.
		return (int) (size * CURRENT_SCREEN_HEIGHT / DESIGN_HEIGHT);
	}

	/** 文字等随屏宽缩放的尺寸 */
	public static int getCurrentTextSize(int size) {
		return getCurrentWidthSize(size);
	}

	/** 按设计稿设置宽和高 */
	public static void setLayoutParams(View view, int width, int height) {
		ViewGroup.LayoutParams params = params(view);
		params.width = getCurrentWidthSize(width);
		// Height uses the width ratio as well, so a square design stays square.
		params.height = getCurrentWidthSize(height);
		view.setLayoutParams(params);
	}

	/** 按设计稿设置宽 */
	public static void setWidthLayoutParams(View view, int width) {
		ViewGroup.LayoutParams params = params(view);
		params.width = getCurrentWidthSize(width);
		view.setLayoutParams(params);
	}

	/** 按设计稿设置高（随屏宽缩放，保持比例） */
	public static void setHeightLayoutParams(View view, int height) {
		ViewGroup.LayoutParams params = params(view);
		params.height = getCurrentWidthSize(height);
		view.setLayoutParams(params);
	}

	/** 按设计稿设置外边距；布局参数不支持外边距时不变 */
	public static void setMargins(View view, int left, int top, int right, int bottom) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// All four margins, top and bottom included, are scaled by the width ratio.
		if (params instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) params).setMargins(getCurrentWidthSize(left),
					getCurrentWidthSize(top), getCurrentWidthSize(right), getCurrentWidthSize(bottom));
			view.setLayoutParams(params);
		}
	}

	private static ViewGroup.LayoutParams params(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Fresh params only take effect through the setLayoutParams call in the caller.
		return params != null ? params : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
