/*
 * One headline entry for a multi-type list adapter: its banner type doubles as the adapter item
 * type, while the payload is kept as a raw JSON object.
 */
package com.minolin.core.explore.bean;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HeadLineInfo implements MultiItemEntity {
    private int bannerType;
    private long recordId;
    private long createTime;
    private JSONObject data;

    public int getBannerType() {
        return bannerType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public JSONObject getData() {
        return data;
    }

    /**
     * Returns bannerType, so the adapter picks the layout from the same value; changing one
     * changes the other.
     */
    @Override
    public int getItemType() {
        return bannerType;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }
}
