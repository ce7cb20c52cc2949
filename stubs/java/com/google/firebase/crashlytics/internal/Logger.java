// Stand-in for Crashlytics' logger: writes to the Android log.
package com.google.firebase.crashlytics.internal;

import android.util.Log;

public final class Logger {
    private static final Logger LOGGER = new Logger();

    public static Logger getLogger() {
        return LOGGER;
    }

    public void i(String text) {
        Log.i("FirebaseCrashlytics", text);
    }
}
