package com.welnenex.cloudsport.service;

import android.content.res.AssetFileDescriptor;

import java.util.List;

/**
 * 语音播报服务的接口（绑定 AudioPlayService 得到的 IBinder）
 */
public interface AudioPlayIService {

	/**
	 * 依次播放一组语音：isDefault 为 true 时播放 rawList（内置声音），否则播放 filePathList（下载的语音文件）。
	 * 新的调用停止正在播放的一组。
	 */
	void play(List<String> filePathList, List<AssetFileDescriptor> rawList, boolean isDefault);
}
