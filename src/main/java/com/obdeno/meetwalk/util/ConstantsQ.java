package com.obdeno.meetwalk.util;

import com.amap.api.maps.model.LatLng;

/**
 * 常量
 */
public class ConstantsQ {

	// 南京（未定位时的默认位置，与 BaseActivity 的默认坐标相同）
	public static final LatLng NANJING = new LatLng(32.0616, 118.79125);
}
