// Stand-in for the loading library's size helper (com.yanzhenjie.loading; not served by Maven Central): dp to pixels.
package com.yanzhenjie.loading;

import android.content.Context;
import android.util.TypedValue;

public final class Utils {
    private Utils() {
    }

    public static float dip2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
