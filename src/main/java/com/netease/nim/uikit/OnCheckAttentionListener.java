// UIKit fork (written from its callers): asks the app whether this user follows the chat partner, or to follow them.
package com.netease.nim.uikit;

public interface OnCheckAttentionListener {
    void onCheckAttention(long toUid);

    void onDoAttention(long toUid);
}
