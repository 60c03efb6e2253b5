package com.welnenex.cloudsport.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放图片的基础类：基础矩阵把图片适配到控件，附加矩阵记录用户的缩放和平移。
 */
public class ImageViewTouchBase extends ImageView {

	/** 图片初始显示方式 */
	public enum DisplayType {
		/** 原始大小（超出控件时缩小） */
		NONE,
		/** 缩放到正好填满控件 */
		FIT_TO_SCREEN
	}

	protected final Matrix mBaseMatrix = new Matrix();
	protected final Matrix mSuppMatrix = new Matrix();
	private final Matrix mDisplayMatrix = new Matrix();
	private final float[] mValues = new float[9];
	protected DisplayType mDisplayType = DisplayType.FIT_TO_SCREEN;
	protected float mMinZoom = 1f;
	protected float mMaxZoom = 4f;

	public ImageViewTouchBase(Context context) {
		this(context, null);
	}

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public void setDisplayType(DisplayType type) {
		mDisplayType = type;
		fitBase();
	}

	/**
	 * @param matrix 初始的附加矩阵，null 为不缩放
	 * @param minZoom 最小缩放，<=0 用 1
	 * @param maxZoom 最大缩放，<=0 用 4
	 */
	public void setImageBitmap(Bitmap bitmap, Matrix matrix, float minZoom, float maxZoom) {
		mMinZoom = minZoom > 0 ? minZoom : 1f;
		mMaxZoom = maxZoom > 0 ? maxZoom : 4f;
		super.setImageBitmap(bitmap);
		mSuppMatrix.reset();
		if (matrix != null) {
			mSuppMatrix.set(matrix);
		}
		fitBase();
	}

	/** 取消用户的缩放和平移，回到初始显示 */
	public void resetDisplay() {
		mSuppMatrix.reset();
		fitBase();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			fitBase();
		}
	}

	/** 按显示方式计算基础矩阵：等比缩放并居中 */
	protected void fitBase() {
		Drawable d = getDrawable();
		int vw = getWidth(), vh = getHeight();
		if (d == null || vw == 0 || vh == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
		float scale = Math.min(vw / dw, vh / dh);
		if (mDisplayType == DisplayType.NONE) {
			scale = Math.min(1f, scale);
		}
		mBaseMatrix.reset();
		mBaseMatrix.postScale(scale, scale);
		mBaseMatrix.postTranslate((vw - dw * scale) / 2f, (vh - dh * scale) / 2f);
		applyMatrix();
	}

	protected void applyMatrix() {
		mDisplayMatrix.set(mBaseMatrix);
		mDisplayMatrix.postConcat(mSuppMatrix);
		setImageMatrix(mDisplayMatrix);
	}

	/** 图片当前在控件中的位置 */
	protected RectF getBitmapRect() {
		Drawable d = getDrawable();
		if (d == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mDisplayMatrix.set(mBaseMatrix);
		mDisplayMatrix.postConcat(mSuppMatrix);
		mDisplayMatrix.mapRect(rect);
		return rect;
	}

	/** 用户缩放倍数，1 为初始大小 */
	public float getScale() {
		mSuppMatrix.getValues(mValues);
		return mValues[Matrix.MSCALE_X];
	}

	protected void zoomTo(float scale, float centerX, float centerY) {
		scale = Math.max(mMinZoom, Math.min(mMaxZoom, scale));
		float delta = scale / getScale();
		mSuppMatrix.postScale(delta, delta, centerX, centerY);
		center();
	}

	protected void panBy(float dx, float dy) {
		mSuppMatrix.postTranslate(dx, dy);
		center();
	}

	/** 图片小于控件时居中，大于控件时不留空白 */
	protected void center() {
		RectF rect = getBitmapRect();
		if (rect == null) {
			return;
		}
		mSuppMatrix.postTranslate(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()));
		applyMatrix();
	}

	private static float offset(float start, float end, int size) {
		if (end - start < size) {
			return (size - (end - start)) / 2f - start;
		}
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}
}
