/*
 * Pairs a bitmap with a mutable checked flag that starts false; neither value is validated.
 */
package com.obdeno.meetwalk.model;

import android.graphics.Bitmap;

/**
 * 选择分享图片时的一项
 */
public class ChooseImageMolde {

	private Bitmap bitmap;
	// 是否选中
	private boolean ischecked;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public boolean isIschecked() {
		return ischecked;
	}

	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
	}

}
