/*
 * Loads a URL into an ImageView through the shared Universal Image Loader instance. Images are
 * decoded toward a square target of imageSize pixels. The loading resource is shown while loading,
 * for an empty URL and on failure.
 */
package com.welnenex.pbl.example.android.bitmapfun.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 网络图片加载：按给定边长缩小解码，加载中显示占位图，内存与磁盘缓存由 ImageLoader 完成。
 */
public class ImageFetcher {

	private final ImageSize targetSize;
	private int loadingImage;

	public ImageFetcher(Context context, int imageSize) {
		this.targetSize = new ImageSize(imageSize, imageSize);
	}

	/** 加载过程中显示的图片 */
	public void setLoadingImage(int resId) {
		this.loadingImage = resId;
	}

	public void loadImage(String url, ImageView imageView) {
		// Options are rebuilt on every call, so a setLoadingImage change applies to later loads;
		// memory and disk caching are both turned on.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingImage).showImageForEmptyUri(loadingImage)
				.showImageOnFail(loadingImage).cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoader.getInstance().displayImage(url, new ImageViewAware(imageView), options, targetSize, null, null);
	}
}
