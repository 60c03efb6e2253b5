/*
 * Serializable holder for one commenting user's id and small picture path, with plain getters and
 * setters and no checks on the values.
 */
package com.welnenex.cloudsport.model.yue;

import java.io.Serializable;

/**
 * 评论用户
 */
public class CommentUserList implements Serializable {

    private String userId;
    private String smallpicPath;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSmallpicPath() {
        return smallpicPath;
    }

    public void setSmallpicPath(String smallpicPath) {
        this.smallpicPath = smallpicPath;
    }
}
