/*
 * Holds one headline item for the home page: its id, large and small image addresses and a link
 * address. All are Strings that remain null until set.
 */
package com.welnenex.cloudsport.model.newmatch;

/**
 * 首页头条 model
 */

public class MainFocus {

    public String hotId;//热点id
    public String imgBigUrl;//大图地址
    public String imgSmallUrl;//小图地址
    public String htmlUrl;//连接地址

    public void setHotId(String hotId) {
        this.hotId = hotId;
    }

    public void setImgBigUrl(String imgBigUrl) {
        this.imgBigUrl = imgBigUrl;
    }

    public void setImgSmallUrl(String imgSmallUrl) {
        this.imgSmallUrl = imgSmallUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }
}
