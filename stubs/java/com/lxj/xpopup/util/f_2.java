// Stand-in for XPopup (not served by Maven Central): XPopupUtils, the app window's width.
package com.lxj.xpopup.util;

import android.content.Context;

public final class f_2 {
    public static int j(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
