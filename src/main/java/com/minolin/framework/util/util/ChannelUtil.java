/*
 * Reads the channel string declared under OFFICIAL_CHANNEL in the app manifest's meta-data. It
 * returns null when the context, package manager, application info or meta-data is missing, or
 * when the key is absent.
 */
package com.minolin.framework.util.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;

public class ChannelUtil {
    private static final String KEY_CHANNEL = "OFFICIAL_CHANNEL";

    public static String readChannelFromManifest(Context context) {
        if (context == null || TextUtils.isEmpty(KEY_CHANNEL)) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                // GET_META_DATA is required for ApplicationInfo.metaData to be filled; without it
                // metaData is null and the method returns null.
                ApplicationInfo info = pm.getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA
                );
                if (info != null) {
                    BaseBundle metaData = info.metaData;
                    if (metaData != null) {
                        return metaData.getString(KEY_CHANNEL);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure is printed and then falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

    public static String getChannel(Context context) {
        return readChannelFromManifest(context);
    }
}
