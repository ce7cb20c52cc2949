// UIKit fork (written from its callers): told which accounts' online state changed.
package com.netease.nim.uikit;

import java.util.Set;

public interface OnlineStateChangeListener {
    void onlineStateChange(Set<String> accounts);
}
