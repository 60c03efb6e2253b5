/*
 * Binder-facing contract for music playback: play, pause, stop, skip forward or back, and read the
 * current track index.
 */
package com.obdeno.meetwalk.service;

import com.obdeno.meetwalk.model.PlayInfo;

public interface Mp3Iservice {
	
	int callPause();

	PlayInfo callPlay(int currentposition, int playposition);// 播放

	PlayInfo callPresong();// 上一首

	void callStop();// 停止

	PlayInfo callNextsong();
	int getPosition();
	//自定义Mes
	public static class getMessage{
		public static final int Mes_begin=1;
		public static final int Mes_pre=2;
		public static final int Mes_next=3;
	}
	//自定义action
	public final static String UPDATE_ACTION = "obdeno.action.UPDATE_ACTION";
}
