/*
 * Reports whether the app runs as an instant app and caches the answer per application context. On
 * Android O and later it asks PackageManager. Before that, it treats the presence of the
 * instant-apps runtime class as proof.
 */
package permission;

import android.content.Context;

import com.google.android.gms.common.util.PlatformVersion;

public class InstantAppChecker {
    private static Context appContext;
    private static Boolean cachedResult;

    public static synchronized boolean isInstantApp(Context context) {
        Context appContext = context.getApplicationContext();
        // The cache counts only when the very same application-context object, compared by
        // reference, asked before.
        if (InstantAppChecker.appContext != null && cachedResult != null && InstantAppChecker.appContext == appContext) {
            return cachedResult;
        } else {
            cachedResult = null;
            if (PlatformVersion.isAtLeastO()) {
                cachedResult = appContext.getPackageManager().isInstantApp();
            } else {
                try {
                    context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    cachedResult = true;
                } catch (ClassNotFoundException e) {
                    cachedResult = false;
                }
            }

            InstantAppChecker.appContext = appContext;
            return cachedResult;
        }
    }
}
