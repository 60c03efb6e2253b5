/*
 * Wraps a list of ShowEntity items, stored and returned by reference, which stays null until
 * setAlbumList is called.
 */
package com.welnenex.cloudsport.model.mood;

import java.util.List;

public class ShowList {
	
	/**
	 * 首页相册list
	 */
	private List<ShowEntity> albumList ;

	public List<ShowEntity> getAlbumList() {
		return albumList;
	}

	public void setAlbumList(List<ShowEntity> albumList) {
		this.albumList = albumList;
	}

	
	
}
