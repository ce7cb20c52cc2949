package com.minolin.framework.util.util;

import android.net.Uri;

import com.minolin.framework.util.config.BasicConfig;

import java.io.File;

/** Resource files (animations) kept in the app's cache, named as the last part of their URL. */
public class ResourceUtil {

    public static final String CACHE_DIR = "resource";

    /** The cached file of url under the cache folder dir, or null when it is not cached. */
    public static String readCachedFile(String url, String dir) {
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null) {
            return null;
        }
        File file = new File(new File(BasicConfig.INSTANCE.getAppContext().getCacheDir(), dir), name);
        return file.isFile() ? file.getAbsolutePath() : null;
    }
}
