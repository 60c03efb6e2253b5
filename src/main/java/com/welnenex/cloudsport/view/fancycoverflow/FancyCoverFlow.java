/*
 * A Gallery that transforms each child as it is drawn. getChildStaticTransformation measures how
 * far the child's centre is from the gallery's centre in child widths, clamped to -1..1. It then
 * scales alpha, Y rotation, size and saturation linearly, from full at the centre to the
 * unselected values at either edge. Saturation is applied through a hardware layer with a colour
 * filter, cached per view so the layer is not rebuilt on every frame.
 */
package com.welnenex.cloudsport.view.fancycoverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

import java.util.WeakHashMap;

/**
 * 封面流：居中的一项正常显示，两侧的项按离中心的距离旋转、缩小、变淡并降低饱和度。
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

	private float unselectedAlpha = 0.3f;
	private float unselectedSaturation = 1f;
	private float unselectedScale = 0.75f;
	private int maxRotation = 75;
	/** 缩小时的竖直基准：0 顶部对齐，0.5 居中，1 底部对齐 */
	private float scaleDownGravity = 0.5f;
	private final Camera transformationCamera = new Camera();
	/**
	 * Weak keys let recycled or detached children be collected without explicit removal.
	 */
	private final WeakHashMap<View, Float> appliedSaturation = new WeakHashMap<View, Float>();

	public FancyCoverFlow(Context context) {
		super(context);
		// Without this, the Gallery never calls getChildStaticTransformation.
		setStaticTransformationsEnabled(true);
	}

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	@Override
	public void setUnselectedAlpha(float unselectedAlpha) {
		super.setUnselectedAlpha(unselectedAlpha);
		// Kept here because the transformation computes its own alpha from this value.
		this.unselectedAlpha = unselectedAlpha;
	}

	public void setUnselectedSaturation(float saturation) {
		this.unselectedSaturation = saturation;
	}

	public void setUnselectedScale(float scale) {
		this.unselectedScale = scale;
	}

	/** 最边上一项的旋转角度（度） */
	public void setMaxRotation(int maxRotation) {
		this.maxRotation = maxRotation;
	}

	public void setScaleDownGravity(float gravity) {
		this.scaleDownGravity = gravity;
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int width = child.getWidth(), height = child.getHeight();
		if (width == 0) {
			return false;
		}
		// -1（左侧一项宽度外）~ 1（右侧），0 为居中
		float offset = (child.getLeft() + width / 2f - getWidth() / 2f) / width;
		// Example: in a 1000 px gallery, a 200 px child at left 500 has its centre at 600, so the
		// offset is (600 - 500) / 200 = 0.5.
		offset = Math.max(-1f, Math.min(1f, offset));
		float abs = Math.abs(offset);
		t.clear();
		t.setTransformationType(Transformation.TYPE_BOTH);
		// With the default 0.3 and offset 0.5, alpha is 1 - 0.7 × 0.5 = 0.65.
		t.setAlpha(1f - (1f - unselectedAlpha) * abs);

		Matrix matrix = t.getMatrix();
		transformationCamera.save();
		// Children on either side turn in opposite directions; the default 75 at offset 0.5 gives
		// 37.5 degrees.
		transformationCamera.rotateY(maxRotation * offset);
		transformationCamera.getMatrix(matrix);
		transformationCamera.restore();
		// Camera rotation is about the origin, so the child's centre is moved there first and back
		// afterwards.
		matrix.preTranslate(-width / 2f, -height / 2f);
		matrix.postTranslate(width / 2f, height / 2f);
		float scale = 1f - (1f - unselectedScale) * abs;
		// The pivot is centred horizontally and placed vertically by scaleDownGravity; the default
		// 0.75 at offset 0.5 gives a scale of 0.875.
		matrix.postScale(scale, scale, width / 2f, height * scaleDownGravity);

		applySaturation(child, 1f - (1f - unselectedSaturation) * abs);
		return true;
	}

	private void applySaturation(View child, float saturation) {
		Float old = appliedSaturation.get(child);
		// Changes under 0.02 are skipped, so small scroll moves do not reset the layer.
		if (old != null && Math.abs(old - saturation) < 0.02f) {
			return;
		}
		appliedSaturation.put(child, saturation);
		// At nearly full saturation the layer is removed rather than filtered.
		if (saturation >= 0.99f) {
			child.setLayerType(LAYER_TYPE_NONE, null);
			return;
		}
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(saturation);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		child.setLayerType(LAYER_TYPE_HARDWARE, paint);
	}
}
