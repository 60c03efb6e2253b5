/*
 * Keeps the SharedPreferences it is given; nothing is read or written here.
 */
package com.obdeno.meetwalk.gsensor;

import android.content.SharedPreferences;

/**
 * 计步设置（保存在默认 SharedPreferences 中）
 */
public class PedometerSettings {
	SharedPreferences mSettings;

	public PedometerSettings(SharedPreferences settings) {
		mSettings = settings;
	}
}
