/*
 * Holds one list item's text and icon id, readable only through getters; imageId is 0 until
 * filled.
 */
package com.welnenex.cloudsport.model.my;

import java.io.Serializable;

/**
 * 列表项（文字、图标）
 */
public class MyItemBean implements Serializable {

    private String text;
    private int imageId;

    public String getText() {
        return text;
    }

    public int getImageId() {
        return imageId;
    }
}
