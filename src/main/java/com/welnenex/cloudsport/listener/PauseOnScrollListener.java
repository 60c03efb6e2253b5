/*
 * Adds nothing of its own and only passes its three arguments on to the Universal-Image-Loader
 * scroll listener.
 */
package com.welnenex.cloudsport.listener;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 列表滚动时暂停图片加载（沿用 Universal-Image-Loader 的实现）
 */
public class PauseOnScrollListener extends com.nostra13.universalimageloader.core.listener.PauseOnScrollListener {

	/**
	 * Both flags go straight to the parent class, which uses them to choose when image loading
	 * pauses.
	 */
	public PauseOnScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
		super(imageLoader, pauseOnScroll, pauseOnFling);
	}
}
