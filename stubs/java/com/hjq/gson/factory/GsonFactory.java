// Stand-in for GsonFactory (com.hjq, not served by Maven Central): one shared Gson.
package com.hjq.gson.factory;

import com.google.gson.Gson;

public final class GsonFactory {
    private static volatile Gson sGson;

    public static Gson getSingletonGson() {
        if (sGson == null) {
            synchronized (GsonFactory.class) {
                if (sGson == null) sGson = new Gson();
            }
        }
        return sGson;
    }
}
