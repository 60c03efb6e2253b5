/*
 * Pairs an icon resource id with a text label for one action button.
 */
package com.welnenex.cloudsport.model.my;

import java.io.Serializable;

/**
 * 操作按钮（图标、文字）
 */
public class MyActivityOpButton implements Serializable {

    private int imageResourceId;
    private String label;

    /**
     * Sets the icon and label once; with no setters, both stay fixed for the object's life.
     */
    public MyActivityOpButton(int imageResourceId, String label, boolean enabled) {
        this.imageResourceId = imageResourceId;
        this.label = label;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public String getLabel() {
        return label;
    }
}
