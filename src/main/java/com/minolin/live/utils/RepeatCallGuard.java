/*
 * Answers whether a call repeats the previous key inside a time window, using static state shared
 * by every caller in the process.
 */
package com.minolin.live.utils;

/**
 * 防止短时间内重复触发
 */
public class RepeatCallGuard {
    private static long defaultIntervalMillis = 1000L;//默认一秒
    private static int lastKey = -1;
    private static long lastCallTime = 0;

    public static boolean isRepeatedCallDefault() {
        return isRepeatedCall(-1, defaultIntervalMillis);
    }

    public static boolean isRepeatedCall(int key, long intervalMillis) {
        long now = System.currentTimeMillis();
        long last = lastCallTime;
        // Only a same-key call inside the window is rejected; e.g. key 3 at 1000 ms, then key 3 at
        // 1500 ms with a 1000 ms interval gives true, and the timestamp is not refreshed.
        if ((lastKey == key) && (last > 0) && (now - last) < intervalMillis) {
            return true;
        }
        lastCallTime = now;
        lastKey = key;
        return false;
    }
}
