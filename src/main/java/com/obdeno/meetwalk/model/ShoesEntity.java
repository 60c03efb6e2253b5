/*
 * Mutable pair of strings, a shoes name and a picture path, with plain getters and setters; both
 * stay null until set.
 */
package com.obdeno.meetwalk.model;

public class ShoesEntity {

    private String shoesName;

    private String picPath;

    public String getShoesName() {
        return shoesName;
    }

    public void setShoesName(String shoesName) {
        this.shoesName = shoesName;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

}
