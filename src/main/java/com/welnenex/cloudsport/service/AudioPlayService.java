/*
 * Plays a queue of sounds one after another through a single MediaPlayer. The binder's play
 * replaces the queue and starts it. Each completion or failure calls playNext, which releases the
 * previous player before it takes the next item, so at most one player exists at a time.
 */
package com.welnenex.cloudsport.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 语音播报服务：用 MediaPlayer 依次播放一组声音
 */
public class AudioPlayService extends Service {

	private MediaPlayer mediaPlayer;
	/** 待播放的声音：AssetFileDescriptor 或文件路径 */
	private final List<Object> queue = new ArrayList<Object>();

	@Override
	public IBinder onBind(Intent intent) {
		return new AudioBinder();
	}

	@Override
	public void onDestroy() {
		release();
		super.onDestroy();
	}

	private class AudioBinder extends Binder implements AudioPlayIService {
		@Override
		public void play(List<String> filePathList, List<AssetFileDescriptor> rawList, boolean isDefault) {
			release();
			queue.clear();
			// Only the chosen list is queued; the other one is ignored.
			queue.addAll(isDefault ? rawList : filePathList);
			playNext();
		}
	}

	private void playNext() {
		// Freeing the finished player first keeps a single MediaPlayer alive while the next one is
		// built.
		release();
		if (queue.isEmpty()) {
			return;
		}
		Object sound = queue.remove(0);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				playNext();
			}
		});
		try {
			if (sound instanceof AssetFileDescriptor) {
				AssetFileDescriptor afd = (AssetFileDescriptor) sound;
				mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			} else {
				mediaPlayer.setDataSource((String) sound);
			}
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (IOException | RuntimeException e) {
			Log.e("AudioPlayService", "play failed: " + sound, e);
			// A sound that fails is logged and skipped, and the queue carries on with the next
			// one.
			playNext();
		}
	}

	private void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
