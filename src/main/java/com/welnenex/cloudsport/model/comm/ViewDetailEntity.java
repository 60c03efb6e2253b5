/*
 * Bundles an AlbumPhotoEntity list with a Zan list, and the latter is typed as ArrayList, so its
 * setter accepts only that class rather than any List.
 */
package com.welnenex.cloudsport.model.comm;

import com.welnenex.cloudsport.model.base.BaseModel;
import com.welnenex.cloudsport.model.sport.AlbumPhotoEntity;

import java.util.ArrayList;
import java.util.List;

public class ViewDetailEntity extends BaseModel {

	private static final long serialVersionUID = 1L;

	public List<AlbumPhotoEntity> getAlbumPhotoList() {
		return albumPhotoList;
	}

	public void setAlbumPhotoList(List<AlbumPhotoEntity> albumPhotoList) {
		this.albumPhotoList = albumPhotoList;
	}

	private List<AlbumPhotoEntity> albumPhotoList;

	public ArrayList<Zan> getPraiseList() {
		return praiseList;
	}

	public void setPraiseList(ArrayList<Zan> praiseList) {
		this.praiseList = praiseList;
	}

	private ArrayList<Zan> praiseList;

}
