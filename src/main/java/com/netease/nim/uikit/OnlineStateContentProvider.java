// UIKit fork (written from its callers): words an account's online state for the chat title.
package com.netease.nim.uikit;

public interface OnlineStateContentProvider {
    String getDetailDisplay(String account);
}
