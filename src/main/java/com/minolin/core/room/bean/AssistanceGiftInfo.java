/*
 * Describes one selectable gift: its gold value, name, type, URL, an int giftMipmap and whether it
 * is currently selected. The object is Serializable and the selection flag is not transient, so
 * the selected state travels with a serialized copy.
 */
package com.minolin.core.room.bean;

import java.io.Serializable;

public class AssistanceGiftInfo implements Serializable {

    private int giftGold;
    private int giftMipmap;
    private String giftName;
    private int giftType;
    private String giftUrl;
    //默认未选中
    private boolean selBoolean;

    public int getGiftGold() {
        return giftGold;
    }

    public void setGiftGold(int giftGold) {
        this.giftGold = giftGold;
    }

    public int getGiftMipmap() {
        return giftMipmap;
    }

    public void setGiftMipmap(int giftMipmap) {
        this.giftMipmap = giftMipmap;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    /**
     * The flag is mutable and no other method here clears it, so resetting a selection is up to
     * the caller.
     */
    public boolean isSelBoolean() {
        return selBoolean;
    }

    public void setSelBoolean(boolean selBoolean) {
        this.selBoolean = selBoolean;
    }
}
