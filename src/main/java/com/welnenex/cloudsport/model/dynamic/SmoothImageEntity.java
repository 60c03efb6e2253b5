/*
 * Mutable record of an image's on-screen x and y position and its width and height, plus its index
 * in a list.
 */
package com.welnenex.cloudsport.model.dynamic;

import java.io.Serializable;

/**
 * 缩略图在屏幕上的位置和大小
 */
public class SmoothImageEntity implements Serializable {

    /**
     * The int fields default to 0, so an entity that is never filled in describes a zero-size box
     * at the origin.
     */
    private int locationX;
    private int locationY;
    private int width;
    private int height;
    private int position;

    public int getLocationX() {
        return locationX;
    }

    public void setLocationX(int locationX) {
        this.locationX = locationX;
    }

    public int getLocationY() {
        return locationY;
    }

    public void setLocationY(int locationY) {
        this.locationY = locationY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
