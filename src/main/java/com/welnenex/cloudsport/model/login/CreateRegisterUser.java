/*
 * Read-only result of registration, holding the new user's id and a status string.
 */
package com.welnenex.cloudsport.model.login;

import java.io.Serializable;

/**
 * 注册结果
 */
public class CreateRegisterUser implements Serializable {

    private String userId;
    private String userStatus;

    public String getUserId() {
        return userId;
    }

    public String getUserStatus() {
        return userStatus;
    }
}
