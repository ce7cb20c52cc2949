// Stand-in for Crashlytics' thread checks: d() reports a call made on the main thread, where blocking work must not run.
package com.google.firebase.crashlytics.internal.concurrency;

import android.os.Looper;
import android.util.Log;

public final class CrashlyticsWorkers {
    public static void d() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.w("FirebaseCrashlytics", "Must not be called on the main thread");
        }
    }
}
