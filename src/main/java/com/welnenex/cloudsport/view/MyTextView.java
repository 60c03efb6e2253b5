package com.welnenex.cloudsport.view;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 动态/评论内容：点在可点击的文字段上执行该段的点击，点在其他地方执行整个控件的点击。
 */
public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		CharSequence text = getText();
		Layout layout = getLayout();
		if (event.getAction() == MotionEvent.ACTION_UP && text instanceof Spanned && layout != null) {
			int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
			int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
			int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
			ClickableSpan[] spans = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
			if (spans.length > 0) {
				spans[0].onClick(this);
				setPressed(false);
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
}
