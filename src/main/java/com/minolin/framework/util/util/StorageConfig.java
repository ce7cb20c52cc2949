/*
 * Computes the directory where the app stores files. On Android Q and later it uses the
 * app-specific external cache directory, and on older versions the shared external storage root,
 * in both cases with a "com.minolin.live" subfolder.
 */
package com.minolin.framework.util.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;

public class StorageConfig {

    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static Boolean boolTrue = true;
    private static Boolean boolFalse = false;
    private static String tag = "kdys";
    private static char marker = 'v';
    private static int level = 7;
    private static String logDir;
    private static String storageDir;

    public static void initPaths(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                File externalCacheDir = context.getExternalCacheDir();
                storageDir = externalCacheDir.getAbsolutePath() + File.separator + "com.minolin.live";
            } else {
                File externalStorage = Environment.getExternalStorageDirectory();
                storageDir = externalStorage.getPath() + File.separator + "com.minolin.live";
            }
        } catch (Exception e) {
            // Any failure here, such as a null external cache directory, is printed and leaves
            // storageDir unchanged.
            e.printStackTrace();
        }
        // logDir is set after the try, so it is "Log" even when storageDir could not be computed.
        logDir = "Log";
    }

}
