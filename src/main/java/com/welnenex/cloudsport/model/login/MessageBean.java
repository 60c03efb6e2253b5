/*
 * Mutable holder for one text message, with an integer id, type and protocol plus phone and body
 * strings; setters fill it, and phone is the one field with a getter.
 */
package com.welnenex.cloudsport.model.login;

import java.io.Serializable;

/**
 * 收到的短信
 */
public class MessageBean implements Serializable {

    private int id;
    private int type;
    private int protocol;
    private String phone;
    private String body;

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
