package com.minolin.framework.util.util;

public class ThrottleUtil {

    /**
     * One static timestamp is shared by every caller.
     */
    private static long lastCallTime;

    public static boolean isRapidRepeat(long intervalMillis) {
        long nowTime = System.currentTimeMillis();
        long diff = nowTime - lastCallTime;
        // If the logic is executed too frequently and less than the intervalMillis (milliseconds) interval from the last execution, return true, otherwise return false directly
        if (diff >= 0 && diff < intervalMillis) {
            return true;
        }
        // Only accepted calls advance the timestamp, so rejected calls never extend the window.
        lastCallTime = nowTime;
        return false;
    }

}
