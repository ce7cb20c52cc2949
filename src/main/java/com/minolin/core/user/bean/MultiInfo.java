/*
 * A multi-item row that holds either a picture URL or a resource id; its kind, TYPE_PIC_URL or
 * TYPE_RES_ID, is fixed at construction.
 */
package com.minolin.core.user.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiInfo implements MultiItemEntity {
    public static final int TYPE_PIC_URL = 0;
    public static final int TYPE_RES_ID = 1;

    private int itemType;
    private String picUrl;
    private int resId;

    public MultiInfo(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getResId() {
        return resId;
    }

    /**
     * Returns this so that calls chain, as in new MultiInfo(TYPE_PIC_URL).setPicUrl(url); the
     * unset field stays null or 0.
     */
    public MultiInfo setPicUrl(String picUrl) {
        this.picUrl = picUrl;
        return this;
    }

    public MultiInfo setResId(int resId) {
        this.resId = resId;
        return this;
    }
}
