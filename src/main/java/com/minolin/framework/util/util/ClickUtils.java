package com.minolin.framework.util.util;

import android.os.SystemClock;

/** Tells a repeated tap from a new one: taps closer than MIN_INTERVAL to the last accepted tap are fast. */
public class ClickUtils {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
