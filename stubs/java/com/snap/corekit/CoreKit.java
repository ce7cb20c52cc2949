// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): the one core instance of the app.
package com.snap.corekit;

import android.content.Context;

public final class CoreKit {
    private static CoreKitInstance instance;

    private CoreKit() {
    }

    public static synchronized CoreKitInstance getInstance(Context context) {
        if (instance == null) {
            instance = new CoreKitInstance(context.getApplicationContext());
        }
        return instance;
    }
}
