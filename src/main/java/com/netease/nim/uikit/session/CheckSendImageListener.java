/*
 * Callback interface taking an image type and a long id.
 */
package com.netease.nim.uikit.session;

public interface CheckSendImageListener {
    void onCheckSendImage(int imageType, long id);
}
