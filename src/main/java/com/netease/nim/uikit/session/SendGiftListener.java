/*
 * Callback interface notified with a user id for a gift.
 */
package com.netease.nim.uikit.session;

public interface SendGiftListener {
    void onSendGift(long uid);
}
