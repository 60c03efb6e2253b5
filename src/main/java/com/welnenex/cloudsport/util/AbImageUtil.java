/*
 * Blurs a bitmap by replacing each pixel with the average of its neighbours within RADIUS. Each
 * round is a horizontal pass followed by a vertical pass, and two rounds are run.
 */
package com.welnenex.cloudsport.util;

import android.graphics.Bitmap;

/**
 * 图片处理
 */
public class AbImageUtil {

	private static final int RADIUS = 8;

	/**
	 * 盒式模糊（横向、纵向各做两遍），返回新图；bitmap 为 null 时返回 null
	 */
	public static Bitmap BoxBlurByBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] in = new int[width * height];
		int[] out = new int[width * height];
		bitmap.getPixels(in, 0, width, 0, 0, width, height);
		for (int i = 0; i < 2; i++) {
			// blur writes its output transposed. The second call swaps width and height, so it
			// blurs columns and transposes back, and after each pair "in" holds the image in its
			// original layout again.
			blur(in, out, width, height);
			blur(out, in, height, width);
		}
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(in, 0, width, 0, 0, width, height);
		return result;
	}

	/** 沿行求半径 RADIUS 的平均，结果转置写入 out */
	private static void blur(int[] in, int[] out, int width, int height) {
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// The window is clipped at the edges. With RADIUS 8, x=0 averages 9 pixels (0..8),
				// while an interior pixel averages 17.
				for (int k = Math.max(0, x - RADIUS); k <= Math.min(width - 1, x + RADIUS); k++) {
					int p = in[y * width + k];
					a += p >>> 24;
					r += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
					n++;
				}
				// Each channel is averaged separately with integer division, so fractions are
				// dropped.
				out[x * height + y] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}
