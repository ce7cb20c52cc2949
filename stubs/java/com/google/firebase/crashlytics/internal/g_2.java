// Stand-in for Crashlytics' logger, under the shrunk name the app calls: writes to the Android log.
package com.google.firebase.crashlytics.internal;

import android.util.Log;

public final class g_2 {
    private static final g_2 LOGGER = new g_2();

    public static g_2 f() {
        return LOGGER;
    }

    public void i(String text) {
        Log.i("FirebaseCrashlytics", text);
    }
}
