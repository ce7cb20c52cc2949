package com.minolin.framework.util.util.file;

import com.minolin.framework.util.config.BasicConfig;

import java.io.File;
import java.io.IOException;

/** Files the app writes for itself (camera captures and the like), in its external files folder. */
public class FileUtil {

    /** The file of that name in the app's folder; its parent may not exist yet. */
    public static File getFile(String name) {
        File dir = BasicConfig.INSTANCE.getAppContext().getExternalFilesDir(null);
        if (dir == null) {
            dir = BasicConfig.INSTANCE.getAppContext().getFilesDir();
        }
        return new File(dir, name);
    }

    /** As getFile, created empty (with its folders) when it doesn't exist. */
    public static File createFile(String name) {
        File file = getFile(name);
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException ignored) {
            // the caller writes to it or hands it on; a failure shows there
        }
        return file;
    }
}
