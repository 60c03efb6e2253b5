/*
 * Read-only set of three image path strings for one post photo, any of which may be null if not
 * filled.
 */
package com.welnenex.cloudsport.model.dynamic;

import java.io.Serializable;

/**
 * 动态图片
 */
public class PhotoEntity implements Serializable {

    private String smallPicPath;
    private String smallPath;
    private String bigPath;

    public String getSmallPicPath() {
        return smallPicPath;
    }

    public String getSmallPath() {
        return smallPath;
    }

    public String getBigPath() {
        return bigPath;
    }
}
