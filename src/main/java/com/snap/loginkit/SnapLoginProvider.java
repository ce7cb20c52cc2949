package com.snap.loginkit;

import android.content.Context;

import com.snap.corekit.CoreKit;
import com.snap.corekit.CoreKitInstance;
import com.snap.loginkit.internal.DaggerLoginKitComponent;
import com.snap.loginkit.internal.LoginKitComponent;

/**
 * Handles login via Snapchat.
 */
public class SnapLoginProvider {

    /**
     * Created lazily by getComponent and then reused.
     */
    static DaggerLoginKitComponent component;

    /**
     * Synchronized so that concurrent first calls build a single component. The version is
     * registered only during that first build.
     */
    static synchronized LoginKitComponent getComponent(final Context context) {
        if (component == null) {
            final CoreKitInstance coreKitInstance = CoreKit.getInstance(context);

            // Keep this string in step with getVersion() and LoginMetrics.
            coreKitInstance.getVersionRegistry().register("2.1.0");

            component = (DaggerLoginKitComponent) DaggerLoginKitComponent.builder()
                    .setCoreKitInstance(coreKitInstance)
                    .build();
        }

        return component;
    }

    /**
     * Gets the instance of the LoginKit.
     *
     * @param context The calling context.
     * @return The LoginKit interface which to use to log in.
     */
    public static LoginKit get(final Context context) {
        return getComponent(context).getLoginKit();
    }

    /**
     * Gets the version.
     * @return The version of LoginKit.
     */
    public static String getVersion() {
        return "2.1.0";
    }
}
