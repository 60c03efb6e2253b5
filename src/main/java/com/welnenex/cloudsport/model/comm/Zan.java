/*
 * Read-only record of one user who liked an item: an id, nickname, sex, age, avatar, signature,
 * hobby and level icon, all strings with getters only.
 */
package com.welnenex.cloudsport.model.comm;

import java.io.Serializable;

/**
 * 点赞的人
 */
public class Zan implements Serializable {

    private String prauserid;
    private String nickName;
    private String sex;
    /**
     * Age is held as text, so any numeric use needs parsing, and that parse fails on empty or
     * non-digit values.
     */
    private String age;
    private String smallPicPath;
    private String signature;
    private String hobbyProname;
    private String levelIcon;

    public String getPrauserid() {
        return prauserid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getSmallPicPath() {
        return smallPicPath;
    }

    public String getSignature() {
        return signature;
    }

    public String getHobbyProname() {
        return hobbyProname;
    }

    public String getLevelIcon() {
        return levelIcon;
    }
}
