/*
 * Image-loading listener that fades an image in the first time a given URI finishes loading into
 * an ImageView. Later loads of the same URI show the image without the animation.
 */
package com.welnenex.cloudsport.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 图片首次加载完成时淡入显示，之后（已显示过的地址）直接显示
 */
public class ImageFirstLoadListner extends SimpleImageLoadingListener {

	/**
	 * The set is static and shared by every listener instance for the whole process. It grows by
	 * one entry for each distinct URI that is shown.
	 */
	private static final Set<String> displayedImages = Collections.synchronizedSet(new HashSet<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// add returns true only for a URI not yet in the set, so the 500 ms fade runs once per
		// URI. Failed loads and views that are not ImageViews never enter the set.
		if (loadedImage != null && view instanceof ImageView && displayedImages.add(imageUri)) {
			FadeInBitmapDisplayer.animate(view, 500);
		}
	}
}
