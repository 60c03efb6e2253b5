/*
 * Holds one liker's picture path, which, unlike most models here, can be replaced through its
 * setter.
 */
package com.welnenex.cloudsport.model.personal;

import java.io.Serializable;

/**
 * 点赞的人
 */
public class Praise implements Serializable {

    private String bigPicPath;

    public String getBigPicPath() {
        return bigPicPath;
    }

    public void setBigPicPath(String bigPicPath) {
        this.bigPicPath = bigPicPath;
    }
}
