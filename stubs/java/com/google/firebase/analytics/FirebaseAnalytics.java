// Stand-in for Firebase Analytics: accepts the app's events and default parameters and writes them to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private Bundle defaults;

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setDefaultEventParameters(Bundle parameters) {
        defaults = parameters;
    }

    public void logEvent(String name, Bundle parameters) {
        Log.i("FirebaseAnalytics", name + " " + parameters + (defaults == null ? "" : " defaults " + defaults));
    }
}
