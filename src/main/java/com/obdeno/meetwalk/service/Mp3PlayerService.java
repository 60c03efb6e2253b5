/*
 * Bound Android service that plays a list of Mp3Info tracks through one MediaPlayer and announces
 * track changes by broadcast. onBind loads the start index and tracks from the binding intent.
 * Clients then drive playback through MyBinder, which forwards to play, pause, stop, nextsong and
 * presong. These methods share playPosition, oldPlayposition and the saved offset position, and
 * every track load refreshes the single playInfo object before it is broadcast under
 * UPDATE_ACTION. A phone-state listener pauses for calls and resumes at the saved offset
 * afterwards.
 */
package com.obdeno.meetwalk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.obdeno.meetwalk.model.Mp3Info;
import com.obdeno.meetwalk.model.PlayInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class Mp3PlayerService extends Service {
	private boolean isPlaying = false;// 是否播放
	ArrayList<Queue> queues = null;// 声明一个ArrayList
	List<Mp3Info> mp3Infos = new ArrayList<Mp3Info>();// 声明一个ArrayList
	/**
	 * Index into mp3Infos; getPath reads it, so it must be valid before play(0) loads a track.
	 */
	private int playPosition = 0;// 记录当前播放位置
	/**
	 * Index before the latest change, -1 until the first one; copied into playInfo.
	 */
	private int oldPlayposition = -1;
	/**
	 * Millisecond offset saved by a pause or by an early seek; a nonzero play call seeks here and
	 * then clears it.
	 */
	private int position = 0;// 记录暂停位置
	private int status = 0;// 播放状态：0：正常；1：单曲循环；2：随机播放
	private MediaPlayer mediaPlayer;
	private String path;
	/**
	 * Set only when a call interrupted active playback, so a call that ends while music was
	 * already paused does not start it.
	 */
	boolean isPhonecalled = false;// 是否来电
	protected static final int BEGIN = 1;
	private PlayInfo playInfo = new PlayInfo();
	private MobliePhoneStateListener phoneStateListener;

	@Override
	public IBinder onBind(Intent intent) {
		playPosition = intent.getIntExtra("playPosition", 0);
		// Each array element is cast to Mp3Info, so any other element type throws
		// ClassCastException.
		Object[] cobjs = (Object[]) intent.getSerializableExtra("mp3infos");
		if (cobjs != null) {
			for (int i = 0; i < cobjs.length; i++) {
				Mp3Info mp3Info = (Mp3Info) cobjs[i];
				mp3Infos.add(mp3Info);
			}
		}
		MyBinder mybinder = new MyBinder();
		return mybinder;
	}

	/**
	 * Service调用方法 处理来电静音
	 */
	private class MobliePhoneStateListener extends PhoneStateListener {

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// Ringing and off-hook share one branch: if music is playing, pause and keep the
			// returned offset for the idle state.
			switch (state) {

				case TelephonyManager.CALL_STATE_RINGING :
				case TelephonyManager.CALL_STATE_OFFHOOK :
					if (isPlaying) {
						position = pause();
						isPhonecalled = true;
					}
					break;

				case TelephonyManager.CALL_STATE_IDLE :
					if (isPhonecalled) {
						// A nonzero offset resumes via seek; an offset of 0 makes play reload the
						// current track from the start.
						play(position);
						isPhonecalled = false;
					}
					break;

				default :
					break;
			}

		}
	}

	/**
	 * Service调用方法 下一首
	 * 
	 * @return
	 */
	public PlayInfo nextsong() {
		// Mode 0 wraps: with 3 tracks, index 2 goes to 0 and index i otherwise to i+1; mode 1
		// leaves the index, so the same track restarts.
		if (this.status == 0) {
			if (mp3Infos.size() - 1 == 0) {

			}
			if (playPosition == mp3Infos.size() - 1)
			// 当循环种最后一首时，返回第一首
			{
				oldPlayposition = playPosition;
				playPosition = 0;
			} else
			// 否则正常取下一首
			{
				oldPlayposition = playPosition;
				playPosition = ++playPosition;
			}
		} else if (this.status == 1)
		// 单曲循环
		{
		} else if (this.status == 2)
		// 随机循环
		{
			// Any index from 0 to size-1, possibly the current one.
			oldPlayposition = playPosition;
			playPosition = (int) (Math.random() * mp3Infos.size());
		}
		// Clearing the offset and calling play(0) forces a full reload of the chosen track instead
		// of a resume.
		position = 0;
		play(0);
		Intent sendIntent = new Intent(Mp3Iservice.UPDATE_ACTION);
		sendIntent.putExtra("playInfo", playInfo);

		// 发送广播，播放完毕后自动播放下一首
		sendBroadcast(sendIntent);
		return playInfo;
	}

	/**
	 * Service调用方法 上一首
	 * 
	 * @return
	 */
	public PlayInfo presong() {
		if (mp3Infos.size() - 1 == 0) {

		}
		if (playPosition == 0)
		// 循环中第一首，返回最后一首
		{
			oldPlayposition = playPosition;
			playPosition = mp3Infos.size() - 1;
		} else
		// 否则正常取上一首
		{
			oldPlayposition = playPosition;
			playPosition = --playPosition;
		}
		position = 0;
		play(0);
		Intent sendIntent = new Intent(Mp3Iservice.UPDATE_ACTION);
		sendIntent.putExtra("playInfo", playInfo);

		// 发送广播，通知播放信息更新
		sendBroadcast(sendIntent);
		return playInfo;
	}

	/**
	 * Service调用方法 播放
	 * 
	 * @return
	 */
	public PlayInfo play(int currentposition) {
		// A fresh player has nothing loaded, so the argument is forced to 0 and the track is
		// loaded.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			currentposition = 0;
		}
		if (currentposition == 0) {
			position = 0;
			if (isPlaying) {
				mediaPlayer.pause();
			}
			isPlaying = true;
			try {
				mediaPlayer.reset();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setDataSource("file://" + this.getPath());
				mediaPlayer.prepare();// 进入预备状态
				mediaPlayer
						.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							public void onPrepared(MediaPlayer mediaPlayer) {
								mediaPlayer.start();
							}
						});
				mediaPlayer.start();// 开始播放

				// 更新播放信息
				playInfo.setSbMax(mediaPlayer.getDuration());
				playInfo.setMp3Name(mp3Infos.get(playPosition).getMp3Name());
				playInfo.setSingerName(mp3Infos.get(playPosition)
						.getSingerName());
				playInfo.setMusicAlbumName(mp3Infos.get(playPosition)
						.getMusicAlbumName());
				playInfo.setIntplaystatue(status);
				playInfo.setPlayposition(playPosition);
				playInfo.setOldPlayposition(oldPlayposition);

				// 监听播放是否完成
				mediaPlayer
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								nextsong();
							}
						});

			} catch (Exception e) {
				// Any failure, including an index outside mp3Infos, leaves isPlaying false.
				isPlaying = false;
				e.printStackTrace();
			}
		}
		// Resume path. Example: pause returned 42000, so play(42000) seeks to 42000, clears
		// position and starts.
		if (currentposition != 0) {
			isPlaying = true;
			if (position != 0) {
				mediaPlayer.seekTo(position);
				position = 0;
			}
			mediaPlayer.start();// 开始播放(继续播放)
		}

		return playInfo;
	}

	/**
	 * Service调用方法 暂停
	 * 
	 * @return
	 */
	public int pause() {
		// Returns 0 when nothing is playing; passed back to play, 0 means reload.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			isPlaying = false;
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	/**
	 * Service调用方法 停止
	 * 
	 * @return
	 */
	public void stop() {

		// playPosition is kept, so a later play(0) reloads the same track.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			// After release the field is nulled, and the next play() creates a new player.
			mediaPlayer.release();// 释放资源
			mediaPlayer = null;
			isPlaying = false;
		}

	}

	/**
	 * Service调用方法 seekbar
	 * 
	 * @return
	 */
	public void setprogressbar(int currerntposition) {
		// While playing, the seek applies at once; otherwise the offset waits for the next nonzero
		// play call.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.seekTo(currerntposition);

		} else {
			position = currerntposition;
		}

	}

	private String getPath() {
		path = mp3Infos.get(playPosition).getMusicUrl();
		return path;
	}

	@Override
	public void onCreate() {
		// The phone listener registered here is removed in onDestroy.
		mediaPlayer = new MediaPlayer();
		// 电话状态管理
		TelephonyManager telManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		phoneStateListener = new MobliePhoneStateListener();
		telManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		TelephonyManager telManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		telManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		isPlaying = false;
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	// 实现Mp3Iservice接口
	private class MyBinder extends Binder implements Mp3Iservice {
		/**
		 * Records the previous index and switches tracks; currentposition 0 loads playposit, any
		 * other value resumes the loaded track. It broadcasts even on resume.
		 */
		public PlayInfo callPlay(int currentposition, int playposit) {
			oldPlayposition = playPosition;
			playPosition = playposit;
			PlayInfo callplayInfo = play(currentposition);
			Intent sendIntent = new Intent(Mp3Iservice.UPDATE_ACTION);
			sendIntent.putExtra("playInfo", playInfo);
			sendBroadcast(sendIntent);
			return callplayInfo;
		}

		public void callStop() {
			stop();
		}

		public int callPause() {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				return pause();
			}
			return 0;
		}

		public PlayInfo callNextsong() {
			PlayInfo nextPlayInfo = nextsong();
			return nextPlayInfo;

		}

		public PlayInfo callPresong() {
			PlayInfo prePlayInfo = presong();
			return prePlayInfo;
		}

		@Override
		public int getPosition() {
			return playPosition;
		}
	}
}
