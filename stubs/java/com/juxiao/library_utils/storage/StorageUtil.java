// Stand-in for the juxiao library_utils storage helpers (vendor library, not published): one folder per storage
// type under a root (the given path, else the app's external or internal files folder).
package com.juxiao.library_utils.storage;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public final class StorageUtil {
    private static File sRoot;

    public static void initStorage(Context context, String rootPath) {
        if (!TextUtils.isEmpty(rootPath)) {
            sRoot = new File(rootPath);
        } else {
            File external = context.getExternalFilesDir(null);
            sRoot = external != null ? external : context.getFilesDir();
        }
        for (StorageType type : StorageType.values()) getDirectory(type).mkdirs();
    }

    public static File getDirectory(StorageType type) {
        return new File(sRoot, type.dir);
    }

    public static String getDirectoryByDirType(StorageType type) {
        return getDirectory(type).getAbsolutePath();
    }
}
