/*
 * Holds one grid cell's pixel box, its center, its number and its state. Each state change builds
 * a new oval drawable for the point's view: an outline in the state color and, except in the
 * normal state, a translucent fill of the same color. stateColor also gives GestureDrawline its
 * line color.
 */
package com.welnenex.cloudsport.activity.gesturelock;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 九宫格中的一个点：位置、编号（1~9）和状态（Constants.POINT_STATE_*），状态决定圆点的颜色。
 */
class GesturePoint {

	final int left, top, right, bottom;
	final int centerX, centerY;
	final int num;
	final View view;
	private int pointState = Constants.POINT_STATE_NORMAL;

	GesturePoint(int left, int top, int right, int bottom, View view, int num) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		// Integer center. For example, a box from 75 to 225 gives 150.
		this.centerX = (left + right) / 2;
		this.centerY = (top + bottom) / 2;
		this.view = view;
		this.num = num;
		setPointState(Constants.POINT_STATE_NORMAL);
	}

	int getPointState() {
		return pointState;
	}

	void setPointState(int state) {
		pointState = state;
		GradientDrawable d = new GradientDrawable();
		d.setShape(GradientDrawable.OVAL);
		d.setStroke(4, stateColor(state));
		// The mask keeps RGB and sets alpha to 0x55. For example, Color.RED 0xFFFF0000 becomes
		// 0x55FF0000.
		d.setColor(state == Constants.POINT_STATE_NORMAL ? Color.TRANSPARENT : stateColor(state) & 0x55FFFFFF);
		view.setBackground(d);
	}

	static int stateColor(int state) {
		switch (state) {
		case Constants.POINT_STATE_SELECTED:
			return Color.parseColor("#ec5415");
		case Constants.POINT_STATE_WRONG:
			return Color.RED;
		default:
			// Any state other than selected or wrong, including normal, is drawn grey.
			return Color.parseColor("#cccccc");
		}
	}

	boolean contains(float x, float y) {
		// Half-open test, so the right and bottom edges belong to no point.
		return x >= left && x < right && y >= top && y < bottom;
	}
}
