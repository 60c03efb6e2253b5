/*
 * Mutable row of a search result, holding the icon, text, time and sex as strings plus an untyped
 * payload.
 */
package com.welnenex.cloudsport.model;

import java.io.Serializable;

/**
 * 搜索结果
 */
public class SearchBean implements Serializable {

    private String headIcon;
    private String content;
    private String time;
    private String sex;
    /**
     * Untyped payload: readers must cast it back to the type the writer stored, and a wrong cast
     * throws ClassCastException. Java serialisation of this bean also fails unless the stored
     * object is itself serializable.
     */
    private Object obj;

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
