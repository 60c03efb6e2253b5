/*
 * Base layout for a watermark overlay that tracks a rotation angle and reports taps on itself
 * through a callback. Subclasses build their views in initView and can override setWatermarkText,
 * which does nothing here. setOrientation stores the new angle and asks for a new layout.
 */
package com.obdeno.meetwalk.view.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obdeno.meetwalk.util.OrientationUtil;

public abstract class BaseWatermarkViewContainner extends RelativeLayout implements Rotatable, View.OnClickListener {

	/**
	 * 上下文
	 */
	protected Context mContext;
	/**
	 * 水印布局点击
	 */
	private WatermarkViewCallback mWatermarkViewCallback;
	/**
	 * 旋转角度
	 */
	protected int mOrientation = 0;

	public static interface WatermarkViewCallback {
		/**
		 * 水印布局点击
		 */
		void onWatermarkViewClick();
	}

	public BaseWatermarkViewContainner(Context context, WatermarkViewCallback watermarkViewCallback) {
		super(context);
		this.mContext = context;
		this.mWatermarkViewCallback = watermarkViewCallback;
		// The view listens to its own clicks, which onClick forwards to the callback.
		setOnClickListener(this);
		mOrientation = OrientationUtil.getOrientation();
	}
	
	/**
	 * 默认
	 * @param context
	 * @param attrs
	 */
	public BaseWatermarkViewContainner(Context context, AttributeSet attrs) {
		// This constructor sets no callback or click listener, and mOrientation stays 0.
		super(context, attrs);
	}

	@Override
	public void setOrientation(int orientation, boolean animation) {
		this.mOrientation = orientation;
		requestLayout();
	}

	/**
	 * 控件初始化
	 */
	protected abstract void initView();
	
	/**
	 * 水印信息加载
	 */
	public void setWatermarkText(String location,String movementDistance,String movementDuration,String calorie){
		
	}

	@Override
	public void onClick(View v) {
		mWatermarkViewCallback.onWatermarkViewClick();
	}
}
