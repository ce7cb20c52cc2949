// Stand-in for RollViewPager (com.jude; not served by Maven Central): dp to px.
package com.jude.rollviewpager;

import android.content.Context;

public final class Util {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
