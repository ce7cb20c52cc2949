package com.minolin.framework.http_image.http;

import android.util.Log;

/** Debug log of the HTTP stack. */
public class VolleyLog {

    private static final String TAG = "Volley";

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
