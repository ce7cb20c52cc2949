/*
 * Both version getters read the app's own PackageInfo and fall back instead of throwing: "" and 0
 * when the package lookup fails.
 */
package com.minolin.framework.util.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** The installed app's version, as the request parameters and the web bridge report it. */
public class DeviceUtils {

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // getLongVersionCode needs API 28 or later; the int cast keeps only its low 32 bits, i.e.
        // versionCode without versionCodeMajor.
        return info == null ? 0 : (int) info.getLongVersionCode();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
