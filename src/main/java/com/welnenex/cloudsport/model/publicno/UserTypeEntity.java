/*
 * Wraps a single user-type string; callers compare its text value.
 */
package com.welnenex.cloudsport.model.publicno;

import java.io.Serializable;

/**
 * 用户类型
 */
public class UserTypeEntity implements Serializable {

    private String userType;

    public String getUserType() {
        return userType;
    }
}
