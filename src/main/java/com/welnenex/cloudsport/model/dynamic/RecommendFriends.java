/*
 * Read-only suggested-friend record; the send flag has no setter, so it keeps the value it was
 * loaded with, which is false by default.
 */
package com.welnenex.cloudsport.model.dynamic;

import java.io.Serializable;

/**
 * 推荐好友
 */
public class RecommendFriends implements Serializable {

    private String userId;
    private String nickName;
    private String imgUrl;
    private boolean send;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isSend() {
        return send;
    }
}
