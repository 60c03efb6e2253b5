/*
 * Adds nothing to SportBottomCheckBox; it only forwards both constructors, so the same behaviour
 * can be used in layouts under this class name.
 */
package com.welnenex.cloudsport.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 照片墙选择框：点击切换选中并回调 OnCheckChangeListener（即 SportBottomCheckBox.OnCheckChangeListener）。
 */
public class WaterFallCheckBox extends SportBottomCheckBox {

	public WaterFallCheckBox(Context context) {
		super(context);
	}

	public WaterFallCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
