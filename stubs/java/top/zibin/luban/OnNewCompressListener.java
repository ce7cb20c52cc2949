// Stand-in for Luban (top.zibin.luban; not served by Maven Central): the per-file compression result listener.
package top.zibin.luban;

import java.io.File;

public interface OnNewCompressListener {
    void onStart();

    /** The source could not be compressed. */
    void onError(String source, Throwable e);

    /** The compressed file (or the source itself when it is left as is). */
    void onSuccess(String source, File compressFile);
}
