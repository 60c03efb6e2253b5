/*
 * Overlay that pins one WatermarkView across the bottom of the container and forwards the four run
 * statistics to it. It turns the watermark opposite to the device orientation so the text keeps
 * its screen alignment.
 */
package com.obdeno.meetwalk.view.camera;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 跑步拍照水印：底部显示位置、距离、时长、卡路里（WatermarkView），随手机方向旋转。
 */
public class WatermarkViewContainer extends BaseWatermarkViewContainner {

	private WatermarkView mWatermarkView;

	public WatermarkViewContainer(Context context, WatermarkViewCallback watermarkViewCallback) {
		super(context, watermarkViewCallback);
		initView();
	}

	public WatermarkViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	@Override
	protected void initView() {
		mWatermarkView = new WatermarkView(getContext(), null);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		addView(mWatermarkView, lp);
		// Starts from the container's current mOrientation, negated. For example, 90 rotates the
		// watermark by -90.
		mWatermarkView.setRotation(-mOrientation);
	}

	@Override
	public void setWatermarkText(String location, String movementDistance, String movementDuration, String calorie) {
		// Only the text is passed on; the WatermarkView does its own layout of the four fields.
		mWatermarkView.setData(location, movementDistance, movementDuration, calorie);
	}

	@Override
	public void setOrientation(int orientation, boolean animation) {
		super.setOrientation(orientation, animation);
		// The base class handles the orientation first, then the watermark is counter-rotated. For
		// example, 270 gives -270.
		mWatermarkView.setRotation(-orientation);
	}
}
