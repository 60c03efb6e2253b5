/*
 * An immutable segment that WheelIndicatorView reads when drawing; the weight is relative to the
 * other segments, not a fraction.
 */
package com.welnenex.cloudsport.view.WheelIndicatorView;

/**
 * 圆环中的一段：权重（按各段之和折算角度）和颜色。
 */
public class WheelIndicatorItem {

	/**
	 * The drawing code treats negative weights as zero.
	 */
	final float weight;
	final int color;

	public WheelIndicatorItem(float weight, int color) {
		this.weight = weight;
		this.color = color;
	}
}
