/*
 * An AbstractWheel for the kankan listener type. Each listener passed in is wrapped in a
 * spinnerwheellib listener that hands on the old and new index with this WheelView as the wheel.
 */
package com.welnenex.cloudsport.view.kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.welnenex.cloudsport.view.antistatic.spinnerwheellib.AbstractWheel;

/**
 * 滚轮控件，监听器以 WheelView 为参数。
 */
public class WheelView extends AbstractWheel {

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This overloads rather than overrides the base method, because the parameter types differ;
	 * base-type listeners can still register directly.
	 */
	public void addChangingListener(final OnWheelChangedListener listener) {
		super.addChangingListener(new com.welnenex.cloudsport.view.antistatic.spinnerwheellib.OnWheelChangedListener() {
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				listener.onChanged(WheelView.this, oldValue, newValue);
			}
		});
	}
}
