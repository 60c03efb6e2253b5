/*
 * Flips a two-sided card around its vertical axis in two 250 ms halves. The container turns from 0
 * to 90 degrees, the hidden and shown faces swap while it is edge-on, and it then turns from -90
 * back to 0. The two public methods differ only in which face gets hidden.
 */
package com.welnenex.cloudsport.view.rotateanimation.view;

import android.view.View;

/**
 * 正反两面翻转：容器绕竖直轴转到 90 度时交换正面和背面，再从 -90 度转回 0 度。
 */
public class TowRotateAnimation {

	private static final long HALF_DURATION = 250;

	/** 由正面翻到背面 */
	public void clickFrontViewAnimation(View container, View frontView, View backView) {
		flip(container, frontView, backView);
	}

	/** 由背面翻回正面 */
	public void clickBackViewAnimation(View container, View frontView, View backView) {
		flip(container, backView, frontView);
	}

	private void flip(final View container, final View hideView, final View showView) {
		// A large camera distance flattens the perspective, so the card does not appear to swell
		// toward the viewer mid-turn.
		float distance = container.getResources().getDisplayMetrics().density * 8000;
		container.setCameraDistance(distance);
		// Cancelling and resetting to 0 makes a repeated tap restart the flip from flat.
		container.animate().cancel();
		container.setRotationY(0);
		container.animate().rotationY(90).setDuration(HALF_DURATION).withEndAction(new Runnable() {
			@Override
			public void run() {
				hideView.setVisibility(View.GONE);
				showView.setVisibility(View.VISIBLE);
				container.setRotationY(-90);
				container.animate().rotationY(0).setDuration(HALF_DURATION).start();
			}
		}).start();
	}
}
