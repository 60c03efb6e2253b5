/*
 * Three static fields carry the state between calls. startActivity fills mBitmap, prepareAnimation
 * turns it into mTopImage and mBottomImage and clears it, and animate takes both halves and clears
 * them, so each capture is shown once. The halves are extra windows added through the destination
 * activity's WindowManager, not views in its layout. Each half removes itself once its slide ends.
 */
package com.welnenex.cloudsport.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * 界面分裂转场：startActivity 截下当前界面再打开新界面；新界面 onCreate 中 prepareAnimation
 * 把截图上下两半盖在窗口上，animate 让两半分别向上、向下移出。没有截图时后两者什么都不做。
 */
public class ActivitySplitAnimationUtil {

	private static Bitmap mBitmap;
	private static ImageView mTopImage;
	private static ImageView mBottomImage;

	/** 截下当前界面并无动画地打开 intent */
	public static void startActivity(Activity currActivity, Intent intent) {
		View root = currActivity.getWindow().getDecorView();
		// A decor view that is not laid out yet (zero size) is not captured, and mBitmap is left
		// as it was.
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			mBitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(mBitmap));
		}
		currActivity.startActivity(intent);
		// Passing 0, 0 turns off the system transition, so only the split is seen.
		currActivity.overridePendingTransition(0, 0);
	}

	/** 在新界面上盖上截图的上下两半 */
	public static void prepareAnimation(Activity destActivity) {
		if (mBitmap == null) {
			return;
		}
		// For an odd height the bottom half gets the extra row; for example, 1921 rows give a top
		// half of 960 rows and a bottom half of 961 rows starting at row 960.
		int half = mBitmap.getHeight() / 2;
		mTopImage = addImage(destActivity, Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), half), Gravity.TOP);
		mBottomImage = addImage(destActivity,
				Bitmap.createBitmap(mBitmap, 0, half, mBitmap.getWidth(), mBitmap.getHeight() - half), Gravity.BOTTOM);
		// Cleared here, so a later prepareAnimation without a new capture does nothing.
		mBitmap = null;
	}

	/** 两半在 duration 毫秒内移出，结束后移除 */
	public static void animate(final Activity destActivity, int duration) {
		if (mTopImage == null) {
			return;
		}
		final ImageView top = mTopImage;
		final ImageView bottom = mBottomImage;
		mTopImage = null;
		mBottomImage = null;
		slide(destActivity, top, -1f, duration);
		slide(destActivity, bottom, 1f, duration);
	}

	private static ImageView addImage(Activity activity, Bitmap bitmap, int gravity) {
		ImageView image = new ImageView(activity);
		image.setImageBitmap(bitmap);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.gravity = gravity;
		params.width = bitmap.getWidth();
		params.height = bitmap.getHeight();
		// The overlay takes neither focus nor touches, so input goes to the new activity
		// underneath it.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		params.format = PixelFormat.TRANSLUCENT;
		params.windowAnimations = 0;
		activity.getWindowManager().addView(image, params);
		return image;
	}

	private static void slide(final Activity activity, final ImageView image, float toY, int duration) {
		// toY is relative to the image's own size: -1 moves the top half up by its full height,
		// and 1 moves the bottom half down by its full height.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(duration);
		// fillAfter keeps each half at its end position until the window is removed.
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The removal is posted, so it runs after onAnimationEnd returns.
				image.post(new Runnable() {
					@Override
					public void run() {
						activity.getWindowManager().removeViewImmediate(image);
					}
				});
			}
		});
		image.startAnimation(animation);
	}
}
