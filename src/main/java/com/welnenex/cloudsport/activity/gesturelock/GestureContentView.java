/*
 * Builds the 3×3 grid of gesture points as plain child views inside a width×width square. Each
 * child is laid out at fixed pixel bounds computed in the constructor. The same GesturePoint list
 * is handed to a GestureDrawline, which handles touches and draws lines. setParentView adds the
 * line layer before this grid, so the grid follows it in the parent's drawing order.
 * clearDrawlineState only forwards to that layer.
 */
package com.welnenex.cloudsport.activity.gesturelock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码九宫格：边长为 width 的正方形，3×3 个点，下面叠一层 GestureDrawline 负责连线和判断。
 */
public class GestureContentView extends ViewGroup {

	private final int width;
	private final int blockWidth;
	private final List<GesturePoint> list = new ArrayList<GesturePoint>();
	private final GestureDrawline gestureDrawline;

	/**
	 * @param width 九宫格边长（像素）
	 * @param isVerify true 校验 passWord，false 设置新密码
	 */
	public GestureContentView(Context context, int width, boolean isVerify, String passWord,
			GestureDrawline.GestureCallBack callBack) {
		super(context);
		this.width = width;
		// Integer division. For example, width 900 gives blockWidth 300 and padding 75, and point
		// 4 (i=3) spans left 75, top 375 to right 225, bottom 525.
		this.blockWidth = width / 3;
		// 每个点占格子中间的一半
		int padding = blockWidth / 4;
		for (int i = 0; i < 9; i++) {
			View point = new View(context);
			addView(point);
			int left = (i % 3) * blockWidth + padding;
			int top = (i / 3) * blockWidth + padding;
			list.add(new GesturePoint(left, top, left + blockWidth - 2 * padding, top + blockWidth - 2 * padding,
					point, i + 1));
		}
		gestureDrawline = new GestureDrawline(context, list, isVerify, passWord, callBack);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (GesturePoint p : list) {
			// Bounds are relative to this view, which is exactly the width×width square.
			p.view.layout(p.left, p.top, p.right, p.bottom);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (GesturePoint p : list) {
			// Each child is measured exactly to its box, so measure and layout agree.
			p.view.measure(MeasureSpec.makeMeasureSpec(p.right - p.left, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(p.bottom - p.top, MeasureSpec.EXACTLY));
		}
	}

	/** 把连线层和九宫格放进父容器 */
	public void setParentView(ViewGroup parent) {
		// Both layers get the same width×width size, so touch coordinates in the line layer match
		// the point boxes.
		LayoutParams lp = new LayoutParams(width, width);
		setLayoutParams(lp);
		gestureDrawline.setLayoutParams(new LayoutParams(width, width));
		parent.addView(gestureDrawline);
		parent.addView(this);
	}

	/** 清除连线，delayTime 毫秒内先显示错误状态 */
	public void clearDrawlineState(long delayTime) {
		gestureDrawline.clearDrawlineState(delayTime);
	}
}
