/*
 * One album picture: its id, big and small paths, and like and comment counts. All of these are
 * public String fields that are also wrapped by getters and setters, so a direct field write and a
 * setter call change the same value.
 */
package com.welnenex.cloudsport.model.sport;

import com.welnenex.cloudsport.model.base.BaseModel;

/**
 * 类描述：相册图片
 */
public class AlbumPhotoEntity extends BaseModel {
    /**
     * If the object is serialized, this fixed id lets older streams still load after fields are
     * added.
     */
    private static final long serialVersionUID = 1;
    public String albumphoId, bigpicPath, smallpicPath, chanNum, commNUM;

    public String getChanNum() {
        return chanNum;
    }

    public void setChanNum(String chanNum) {
        this.chanNum = chanNum;
    }

    public String getCommNUM() {
        return commNUM;
    }

    public void setCommNUM(String commNUM) {
        this.commNUM = commNUM;
    }

    public String getAlbumphoId() {
        return albumphoId;
    }

    public void setAlbumphoId(String albumphoId) {
        this.albumphoId = albumphoId;
    }

    public String getBigpicPath() {
        return bigpicPath;
    }

    public void setBigpicPath(String bigpicPath) {
        this.bigpicPath = bigpicPath;
    }

    public String getSmallpicPath() {
        return smallpicPath;
    }

    public void setSmallpicPath(String smallpicPath) {
        this.smallpicPath = smallpicPath;
    }
}
