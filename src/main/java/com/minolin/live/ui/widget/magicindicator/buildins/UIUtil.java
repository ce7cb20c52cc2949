package com.minolin.live.ui.widget.magicindicator.buildins;

import android.content.Context;

/**
 * dp to pixel conversion for the built-in navigator views.
 */
public final class UIUtil {

    public static int dip2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
