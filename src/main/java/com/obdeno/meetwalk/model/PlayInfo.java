/*
 * Serializable snapshot of playback state: progress maximum, title, artist, album, play status,
 * current position and the position before a track change. Only the current position can be read
 * back through this class; the other fields have setters only.
 */
package com.obdeno.meetwalk.model;

import java.io.Serializable;

/**
 * 当前播放信息，随广播发给运动界面
 */
public class PlayInfo implements Serializable {

	// 进度条最大值（歌曲时长）
	private int sbMax;
	private String mp3Name;
	private String singerName;
	private String musicAlbumName;
	// 播放状态
	private int intplaystatue;
	// 当前歌曲位置
	private int playposition;
	// 切歌前的位置
	private int oldPlayposition;

	public void setSbMax(int sbMax) {
		this.sbMax = sbMax;
	}

	public void setMp3Name(String mp3Name) {
		this.mp3Name = mp3Name;
	}

	public void setSingerName(String singerName) {
		this.singerName = singerName;
	}

	public void setMusicAlbumName(String musicAlbumName) {
		this.musicAlbumName = musicAlbumName;
	}

	public void setIntplaystatue(int intplaystatue) {
		this.intplaystatue = intplaystatue;
	}

	/**
	 * The single readable field, with the setter below as its counterpart.
	 */
	public int getPlayposition() {
		return playposition;
	}

	public void setPlayposition(int playposition) {
		this.playposition = playposition;
	}

	public void setOldPlayposition(int oldPlayposition) {
		this.oldPlayposition = oldPlayposition;
	}

}
