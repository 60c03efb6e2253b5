/*
 * Read-only wrapper around an album list; the list is null when absent.
 */
package com.welnenex.cloudsport.model.comm;

import java.io.Serializable;
import java.util.List;

/**
 * 相册列表
 */
public class AlbumEntityList implements Serializable {

    private List<AlbumEntity> albumList;

    public List<AlbumEntity> getAlbumList() {
        return albumList;
    }
}
