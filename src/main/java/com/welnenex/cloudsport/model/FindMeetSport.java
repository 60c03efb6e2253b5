/*
 * Read-only holder for one discovery post, with every field a string behind a getter; there is no
 * setter or constructor, so values arrive only through reflection-based filling such as Gson or
 * Java deserialisation.
 */
package com.welnenex.cloudsport.model;

import java.io.Serializable;

/**
 * 发现：约运动
 */
public class FindMeetSport implements Serializable {

    private String name;
    private String sex;
    private String imgUrl;
    private String content;
    private String state;
    private String type;
    private String typeUrl;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContent() {
        return content;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public String getTypeUrl() {
        return typeUrl;
    }
}
