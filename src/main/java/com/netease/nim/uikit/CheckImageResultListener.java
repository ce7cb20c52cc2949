// UIKit fork (written from its callers): the app's answer whether a picked image may be sent.
package com.netease.nim.uikit;

public interface CheckImageResultListener {
    void onCheckImageResult(int result, int what);
}
