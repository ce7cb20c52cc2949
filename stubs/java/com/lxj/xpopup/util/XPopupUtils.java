// Stand-in for XPopup (not served by Maven Central): the app window's width.
package com.lxj.xpopup.util;

import android.content.Context;

public final class XPopupUtils {
    public static int getAppWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
