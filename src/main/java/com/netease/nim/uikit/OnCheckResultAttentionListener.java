// UIKit fork (written from its callers): the answers to OnCheckAttentionListener, handed back to the chat screen.
package com.netease.nim.uikit;

public interface OnCheckResultAttentionListener {
    void onCheckResultAttention(long uid, boolean isChecked, boolean isVip);

    void onDoAttentionResult(long uid);

    void showDialogFollow();
}
