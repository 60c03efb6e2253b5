// Replacement for the eva framework (com.eva.*, not served): small working class with the members the app calls.
package com.eva.epc.core.dto;

import java.io.Serializable;

/** 保存的登录名和密码 */
public class LoginInfo2 implements Serializable {
    private String loginName;
    private String loginPsw;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPsw() {
        return loginPsw;
    }

    public void setLoginPsw(String loginPsw) {
        this.loginPsw = loginPsw;
    }
}
