// Stand-in for the juxiao library_utils Logger (vendor library, not published): writes to the Android log.
package com.juxiao.library_utils.log;

import android.util.Log;

public final class Logger {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logError(String msg) {
        Log.e("Logger", msg);
    }
}
