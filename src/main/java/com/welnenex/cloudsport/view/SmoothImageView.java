/*
 * Animates the view between a thumbnail's on-screen rectangle, given by setOriginalInfo, and the
 * view's own laid-out bounds, using scale and translation about the view centre. transformIn
 * starts at the thumbnail rectangle and animates back to no scale and no offset. transformOut
 * animates from wherever the view is now to the thumbnail rectangle. When either finishes, the
 * listener gets its mode. setOriginalInfo must come first; with a zero original size or no layout
 * yet, no animation runs and the listener is told at once.
 */
package com.welnenex.cloudsport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 查看大图：从列表中小图的位置和大小平滑放大到全屏（transformIn），返回时再缩回原处（transformOut）。
 */
public class SmoothImageView extends ImageView {

	public static final int STATE_TRANSFORM_IN = 1;
	public static final int STATE_TRANSFORM_OUT = 2;
	/**
	 * Length in milliseconds of each in or out animation.
	 */
	private static final long DURATION = 300;

	/**
	 * Stays zero until setOriginalInfo runs, and a zero width or height skips the animation.
	 */
	private int mOriginalWidth;
	private int mOriginalHeight;
	private int mOriginalLocationX;
	private int mOriginalLocationY;
	private TransformListener mTransformListener;

	public interface TransformListener {
		/** @param mode STATE_TRANSFORM_IN 或 STATE_TRANSFORM_OUT */
		void onTransformComplete(int mode);
	}

	public SmoothImageView(Context context) {
		super(context);
	}

	public SmoothImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 小图在屏幕上的宽高和左上角坐标 */
	public void setOriginalInfo(int width, int height, int locationX, int locationY) {
		mOriginalWidth = width;
		mOriginalHeight = height;
		mOriginalLocationX = locationX;
		mOriginalLocationY = locationY;
	}

	public void setOnTransformListener(TransformListener listener) {
		mTransformListener = listener;
	}

	public void transformIn() {
		// 控件布局完成后才有宽高，所以放到 post 中执行
		post(new Runnable() {
			@Override
			public void run() {
				startTransform(STATE_TRANSFORM_IN);
			}
		});
	}

	public void transformOut() {
		startTransform(STATE_TRANSFORM_OUT);
	}

	private void startTransform(final int state) {
		int w = getWidth(), h = getHeight();
		// In this case the listener is called synchronously, from inside transformOut or the
		// posted runnable, before any animation.
		if (w == 0 || h == 0 || mOriginalWidth == 0 || mOriginalHeight == 0) {
			notifyComplete(state);
			return;
		}
		// 小图相对全屏的缩放和中心点偏移
		float sx = (float) mOriginalWidth / w;
		float sy = (float) mOriginalHeight / h;
		// The offset moves the view centre onto the thumbnail centre, which lines up only when the
		// view's top-left sits at the screen origin. Example: for a 1080 by 1920 view and a 270 by
		// 480 thumbnail at (100, 200), sx is 0.25, tx is 100 + 135 - 540 = -305 and ty is 200 +
		// 240 - 960 = -520.
		float tx = mOriginalLocationX + mOriginalWidth / 2f - w / 2f;
		float ty = mOriginalLocationY + mOriginalHeight / 2f - h / 2f;
		// With the pivot at the centre, scaling keeps the centre fixed, so the translation alone
		// decides where it ends up.
		setPivotX(w / 2f);
		setPivotY(h / 2f);
		// Cancelling lets transformOut take over a running transformIn from its current values;
		// the cancelled animation's end action does not run, so its mode is never reported.
		animate().cancel();
		// Inward, the view jumps to the thumbnail values and animates to identity; outward, it
		// keeps its current values and animates to the thumbnail values.
		if (state == STATE_TRANSFORM_IN) {
			setScaleX(sx);
			setScaleY(sy);
			setTranslationX(tx);
			setTranslationY(ty);
			sx = 1f;
			sy = 1f;
			tx = 0;
			ty = 0;
		}
		animate().scaleX(sx).scaleY(sy).translationX(tx).translationY(ty).setDuration(DURATION)
				.withEndAction(new Runnable() {
					@Override
					public void run() {
						notifyComplete(state);
					}
				}).start();
	}

	private void notifyComplete(int state) {
		if (mTransformListener != null) {
			mTransformListener.onTransformComplete(state);
		}
	}
}
