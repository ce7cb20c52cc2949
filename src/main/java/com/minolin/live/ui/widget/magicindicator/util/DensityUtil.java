package com.minolin.live.ui.widget.magicindicator.util;

import android.content.Context;

/**
 * dp to pixel conversion for the indicator widgets.
 */
public class DensityUtil {

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
