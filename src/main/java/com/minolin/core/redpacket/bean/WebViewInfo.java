/*
 * Serializable description of an H5 page, with title, thumbnail URL, description and target URL
 * filled through setters and read back through getters; toString prints all four for logging.
 */
package com.minolin.core.redpacket.bean;

import java.io.Serializable;

/**
 * h5 页面信息
 */
public class WebViewInfo implements Serializable {

    /**
     * 标题
     */
    private String title;
    /**
     * 缩略图
     */
    private String imgUrl;
    /**
     * 描述
     */
    private String desc;
    /**
     * 跳转url
     */
    private String showUrl;

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String  toString() {
        // Each field is wrapped in single quotes, so an unset field prints as 'null', e.g.
        // WebViewInfo{title='null', imgUrl='null', desc='null', showUrl='null'}.
        return "WebViewInfo{" +
                "title='" + title + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", desc='" + desc + '\'' +
                ", showUrl='" + showUrl + '\'' +
                '}';
    }
}
