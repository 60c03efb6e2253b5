/*
 * Serializable share content read by ShareUtil. title, text, titleUrl, url and imageUrl are copied
 * straight into the ShareSDK share params. For WeChat and Moments, weChatTitle and weChatText take
 * the place of title and text when they are non-null. site and siteUrl can be set here, but
 * ShareUtil does not read them.
 */
package com.welnenex.cloudsport.share;

import java.io.Serializable;

/**
 * 分享内容
 */
public class ShareModel implements Serializable {

    private String title;
    private String text;
    private String titleUrl;
    private String url;
    private String imageUrl;
    private String site;
    private String siteUrl;
    /**
     * When null, WeChat shares use title.
     */
    private String weChatTitle;
    /**
     * When null, WeChat shares use text.
     */
    private String weChatText;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getWeChatTitle() {
        return weChatTitle;
    }

    public void setWeChatTitle(String weChatTitle) {
        this.weChatTitle = weChatTitle;
    }

    public String getWeChatText() {
        return weChatText;
    }

    public void setWeChatText(String weChatText) {
        this.weChatText = weChatText;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
