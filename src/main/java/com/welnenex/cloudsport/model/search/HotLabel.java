/*
 * Holds one label name and a list of the same type, so one class models both the list and its
 * entries.
 */
package com.welnenex.cloudsport.model.search;

import java.io.Serializable;
import java.util.List;

/**
 * 热门标签
 */
public class HotLabel implements Serializable {

    private String name;
    private List<HotLabel> hotLabelList;

    public String getName() {
        return name;
    }

    public List<HotLabel> getHotLabelList() {
        return hotLabelList;
    }
}
