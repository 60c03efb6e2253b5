/*
 * Serializable description of one local audio track: id, title, artist, album name and album id,
 * duration in milliseconds, file size and file path. The id has only a setter, so it is written
 * but never read through this class; every other field has an unchecked getter and setter pair.
 */
package com.obdeno.meetwalk.model;

import java.io.Serializable;

/**
 * 本地音乐信息
 */
public class Mp3Info implements Serializable {

	private long id;
	// 歌名
	private String mp3Name;
	// 歌手
	private String singerName;
	// 专辑名
	private String musicAlbumName;
	// 专辑id
	private long albumId;
	// 时长（毫秒）
	private long duration;
	// 文件大小
	private long mp3Size;
	// 文件路径
	private String musicUrl;

	/**
	 * The only access to the id; there is no matching getter.
	 */
	public void setId(long id) {
		this.id = id;
	}

	public String getMp3Name() {
		return mp3Name;
	}

	public void setMp3Name(String mp3Name) {
		this.mp3Name = mp3Name;
	}

	public String getSingerName() {
		return singerName;
	}

	public void setSingerName(String singerName) {
		this.singerName = singerName;
	}

	public String getMusicAlbumName() {
		return musicAlbumName;
	}

	public void setMusicAlbumName(String musicAlbumName) {
		this.musicAlbumName = musicAlbumName;
	}

	public long getAlbumId() {
		return albumId;
	}

	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public long getMp3Size() {
		return mp3Size;
	}

	public void setMp3Size(long mp3Size) {
		this.mp3Size = mp3Size;
	}

	public String getMusicUrl() {
		return musicUrl;
	}

	public void setMusicUrl(String musicUrl) {
		this.musicUrl = musicUrl;
	}

}
