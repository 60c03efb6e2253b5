/*
 * Read-only record of one club manager, with an id, two name fields and two path fields; it has no
 * setters or constructor, so only reflection fills it.
 */
package com.welnenex.cloudsport.model.club;

import java.io.Serializable;

/**
 * 俱乐部管理员
 */
public class ClubManagersList implements Serializable {

    private String userId;
    private String nickName;
    private String netName;
    private String bigPicPath;
    private String publicPath;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNetName() {
        return netName;
    }

    public String getBigPicPath() {
        return bigPicPath;
    }

    public String getPublicPath() {
        return publicPath;
    }
}
