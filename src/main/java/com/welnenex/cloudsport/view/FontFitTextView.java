package com.welnenex.cloudsport.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 单行文字过长时自动缩小字号，使文字正好放进控件宽度。
 */
public class FontFitTextView extends TextView {

	private static final float MIN_TEXT_SIZE = 8f;
	private final Paint testPaint = new Paint();
	/** 布局中设置的字号，缩小从它开始 */
	private float maxTextSize;

	public FontFitTextView(Context context) {
		this(context, null);
	}

	public FontFitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxTextSize = getTextSize();
		setSingleLine();
	}

	private void refitText(String text, int textWidth) {
		if (textWidth <= 0) {
			return;
		}
		int available = textWidth - getPaddingLeft() - getPaddingRight();
		float size = maxTextSize;
		testPaint.set(getPaint());
		testPaint.setTextSize(size);
		while (size > MIN_TEXT_SIZE && testPaint.measureText(text) > available) {
			size -= 1f;
			testPaint.setTextSize(size);
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		refitText(text.toString(), getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw) {
			refitText(getText().toString(), w);
		}
	}
}
