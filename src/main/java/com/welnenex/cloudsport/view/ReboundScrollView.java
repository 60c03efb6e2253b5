package com.welnenex.cloudsport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 回弹滚动：滚到顶部或底部后继续拖动，内容跟随手指移动一半距离，松手后弹回原位。
 */
public class ReboundScrollView extends ScrollView {

	private static final float DAMPING = 0.5f;
	private static final long BACK_DURATION = 300;
	private float startY;
	private boolean pulling;

	public ReboundScrollView(Context context) {
		super(context);
	}

	public ReboundScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private View content() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	private boolean atTop() {
		return getScrollY() == 0;
	}

	private boolean atBottom() {
		View content = content();
		return content == null || content.getHeight() <= getHeight() + getScrollY();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		View content = content();
		if (content == null) {
			return super.dispatchTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float delta = ev.getY() - startY;
			if ((delta > 0 && atTop()) || (delta < 0 && atBottom())) {
				pulling = true;
				content.setTranslationY(delta * DAMPING);
				return true;
			}
			if (pulling) {
				// 反向拖回时从当前位置继续正常滚动
				pulling = false;
				content.setTranslationY(0);
			}
			// 未回弹时起点跟着手指走，到顶或到底后从边缘处开始算拖动距离
			startY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling) {
				pulling = false;
				content.animate().translationY(0).setDuration(BACK_DURATION).start();
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
