/*
 * ImageView for a waterfall column. Once both image dimensions are set, it takes the width offered
 * by the parent and derives its height from the image's aspect ratio, cropping the picture to fill
 * that box.
 */
package com.welnenex.pbl.dodowaterfall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 瀑布流图片：宽度随列宽，高度按图片原始宽高比例计算。
 */
public class ScaleImageView extends ImageView {

	private int imageWidth;
	private int imageHeight;

	public ScaleImageView(Context context) {
		super(context);
		setScaleType(ScaleType.CENTER_CROP);
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}

	public void setImageWidth(int w) {
		this.imageWidth = w;
		requestLayout();
	}

	public void setImageHeight(int h) {
		this.imageHeight = h;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// 未给出图片尺寸时按普通 ImageView 测量
		if (imageWidth <= 0 || imageHeight <= 0 || width == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// Integer arithmetic: a 360 px column showing an 800 x 1200 image gives a height of 360 *
		// 1200 / 800 = 540 px.
		setMeasuredDimension(width, width * imageHeight / imageWidth);
	}
}
