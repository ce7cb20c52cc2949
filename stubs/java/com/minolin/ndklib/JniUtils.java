package com.minolin.ndklib;

import android.content.Context;

/**
 * Stand-in for the app's native request-signing library (libndklib), whose code is not available:
 * it signs the requests web pages build and opens the replies they get. Both calls refuse, so the
 * pages' bridge returns no signed request and no opened reply.
 */
public final class JniUtils {

    private JniUtils() {
    }

    /** Signs a web page's API request. */
    public static String c(Context context, String apiPath) {
        throw new UnsupportedOperationException("native request signing is not available");
    }

    /** Opens a signed reply for a web page. */
    public static String a(Context context, String json) {
        throw new UnsupportedOperationException("native request signing is not available");
    }
}
