/*
 * Wraps one public list of album photos; the field and its accessors expose the same list
 * reference, which is null until set.
 */
package com.welnenex.cloudsport.model.sport;

import java.util.List;

/**
 * 类描述：图片
 */
public class AlbumPhotoEntityList {
    public List<AlbumPhotoEntity> albumPhotoList;

    public List<AlbumPhotoEntity> getAlbumPhotoList() {
        return albumPhotoList;
    }

    public void setAlbumPhotoList(List<AlbumPhotoEntity> albumPhotoList) {
        this.albumPhotoList = albumPhotoList;
    }
}
