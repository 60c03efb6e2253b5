/*
 * Holds a training coach's user id, nickname, project name and picture path, all strings exposed
 * through getters only, so none can change through this class after loading.
 */
package com.welnenex.cloudsport.model.train;

import java.io.Serializable;

/**
 * 培训教练
 */
public class CzTrainCoach implements Serializable {

    private String userId;
    private String nickName;
    private String proName;
    private String bigPicPath;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProName() {
        return proName;
    }

    public String getBigPicPath() {
        return bigPicPath;
    }
}
