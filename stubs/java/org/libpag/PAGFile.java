// Stand-in for libpag (its AAR renders PAG files with native code, which cannot load on the JVM): a PAG file by path, not decoded: it keeps its path and plays a fixed length at
// a fixed size. LoadAsync reports it on the main thread; a local file or asset that is not there loads as null. A
// URL is not fetched.
package org.libpag;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class PAGFile extends PAGComposition {
    public interface LoadListener {
        void onLoad(PAGFile file);
    }

    final String path;
    final int frames = 30;
    final int fps = 30;

    PAGFile(String path) {
        super(720, 1280);
        this.path = path;
    }

    /** Returns the file, or null when the path names a local file that is not there. */
    static PAGFile load(String path) {
        if (path == null || path.isEmpty()) return null;
        boolean remote = path.startsWith("http://") || path.startsWith("https://") || path.startsWith("assets://");
        return remote || new File(path).exists() ? new PAGFile(path) : null;
    }

    /** A null listener only preloads: nothing is reported. */
    public static void LoadAsync(String path, LoadListener listener) {
        PAGFile file = load(path);
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onLoad(file));
    }

    public PAGFile copyOriginal() {
        return new PAGFile(path);
    }
}
