package com.minolin.core.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Rates the device by its memory: 0 low (under 3 GB), 1 middle (under 6 GB), 2 high.
 */
public class Themis {

    private static final long GB = 1024L * 1024 * 1024;

    public static int judgeDeviceLevel(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        if (memoryInfo.totalMem < 3 * GB) {
            return 0;
        }
        return memoryInfo.totalMem < 6 * GB ? 1 : 2;
    }
}
