// Stand-in for the loading library's size helper (com.yanzhenjie.loading; not served by Maven Central): dp to pixels.
package com.yanzhenjie.loading;

import android.content.Context;
import android.util.TypedValue;

public final class e_2 {
    private e_2() {
    }

    public static float a(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
