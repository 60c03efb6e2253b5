/*
 * The cache and the thread pool are static and shared by every loader; each instance only adds its
 * screen size and a main-thread handler. loadImage tags the view with its key and serves a cache
 * hit at once. Otherwise it decodes on a pool thread, caches the bitmap and posts it back. The tag
 * check drops the result if the view was rebound to another key in the meantime.
 */
package com.welnenex.cloudsport.util.dynamic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地图片异步加载：按屏幕尺寸缩小解码，内存缓存，控件已换成别的图片时不再显示
 */
public class SDCardImageLoader {

	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private static final ExecutorService executor = Executors.newFixedThreadPool(2);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final int screenW;
	private final int screenH;

	public SDCardImageLoader(int screenW, int screenH) {
		this.screenW = screenW;
		this.screenH = screenH;
	}

	/**
	 * 加载 filePath 到 imageView；smallRate 为显示尺寸相对屏幕的缩小倍数（1 为整屏）
	 */
	public void loadImage(final int smallRate, final String filePath, final ImageView imageView) {
		// The same file loaded at different smallRate values is cached as separate entries.
		final String key = filePath + "#" + smallRate;
		imageView.setTag(key);
		Bitmap cached = cache.get(key);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(filePath, smallRate);
				// A failed decode is not cached and nothing is posted, so the view keeps whatever
				// image it had.
				if (bitmap == null) {
					return;
				}
				cache.put(key, bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (key.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap decode(String filePath, int smallRate) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);
		// 屏幕尺寸未知（0）时不缩小
		int maxW = screenW > 0 ? Math.max(screenW / Math.max(smallRate, 1), 1) : Integer.MAX_VALUE;
		int maxH = screenH > 0 ? Math.max(screenH / Math.max(smallRate, 1), 1) : Integer.MAX_VALUE;
		int sample = 1;
		// Example: a 4000x3000 file with a 1080x1920 screen and smallRate 2 gives maxW 540 and
		// maxH 960. sample goes 1, then 2, then 4; it stops at 4 because 4000/8 = 500 < 540 and
		// 3000/8 = 375 < 960, so the decoded size is 1000x750.
		while (opts.outWidth / (sample * 2) >= maxW || opts.outHeight / (sample * 2) >= maxH) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(filePath, opts);
	}
}
