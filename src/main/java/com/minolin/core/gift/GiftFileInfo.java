/*
 * Pairs a gift's file value with its URL as a plain serializable bean; both fields default to null
 * and the setters store values unchanged.
 */
package com.minolin.core.gift;

import java.io.Serializable;

public class GiftFileInfo implements Serializable {

    private String giftFile;
    private String giftUrl;

    public String getGiftFile() {
        return giftFile;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftFile(String giftFile) {
        this.giftFile = giftFile;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }
}
