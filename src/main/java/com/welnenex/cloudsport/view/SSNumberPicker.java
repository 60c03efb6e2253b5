package com.welnenex.cloudsport.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * 数字选择器：系统 NumberPicker，中间数字放大并用主题色显示。
 */
public class SSNumberPicker extends NumberPicker {

	private static final int TEXT_COLOR = Color.parseColor("#ec5415");
	private static final float TEXT_SIZE_SP = 22f;

	public SSNumberPicker(Context context) {
		super(context);
	}

	public SSNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		if (child instanceof EditText) {
			((EditText) child).setTextColor(TEXT_COLOR);
			((EditText) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
		}
	}
}
