/*
 * Carries an id and a list of album entries for a photo deletion notice; the id can be set, while
 * the list can only be read.
 */
package com.welnenex.cloudsport.model.sport;

import com.welnenex.cloudsport.model.comm.AlbumEntity;
import java.io.Serializable;
import java.util.List;

/**
 * 相册图片删除通知
 */
public class SportPhotoNotify implements Serializable {

    private String id;
    private List<AlbumEntity> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<AlbumEntity> getList() {
        return list;
    }
}
