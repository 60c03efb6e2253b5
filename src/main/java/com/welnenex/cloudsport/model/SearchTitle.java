/*
 * Groups search rows under one heading, so a list of these forms a sectioned result.
 */
package com.welnenex.cloudsport.model;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果分组
 */
public class SearchTitle implements Serializable {

    private String title;
    /**
     * The setter stores the caller's list itself rather than a copy, so the caller's later changes
     * show through.
     */
    private List<SearchBean> sbs;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSbs(List<SearchBean> sbs) {
        this.sbs = sbs;
    }

    public String getTitle() {
        return title;
    }

    public List<SearchBean> getSbs() {
        return sbs;
    }
}
