/*
 * Draws the image clipped to a diamond whose corners are the midpoints of the view's four edges;
 * for example, 100x100 gives (50,0), (100,50), (50,100) and (0,50).
 */
package com.welnenex.cloudsport.view.shapeimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 菱形头像：图片按四边中点连成的菱形裁剪显示。
 */
public class DiamondImageView extends ImageView {

	private final Path clipPath = new Path();

	public DiamondImageView(Context context) {
		super(context);
	}

	public DiamondImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight();
		clipPath.reset();
		clipPath.moveTo(w / 2f, 0);
		clipPath.lineTo(w, h / 2f);
		clipPath.lineTo(w / 2f, h);
		clipPath.lineTo(0, h / 2f);
		clipPath.close();
		// Saving and restoring keeps the clip from affecting anything drawn on this canvas
		// afterwards.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
