/*
 * Static float vector helpers: element sum and Euclidean norm of any length, and a dot product
 * that reads only the first three elements of each array.
 */
package com.obdeno.meetwalk.gsensor;

/**
 * 计步算法用到的向量运算
 */
public class SensorFusionMath {

	public static float sum(float[] array) {
		float s = 0;
		for (float v : array) {
			s += v;
		}
		return s;
	}

	public static float dot(float[] a, float[] b) {
		return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
	}

	public static float norm(float[] array) {
		float s = 0;
		for (float v : array) {
			s += v * v;
		}
		return (float) Math.sqrt(s);
	}
}
