// Stand-in for Luban (top.zibin.luban; not served by Maven Central): the per-file compression result listener.
package top.zibin.luban;

import java.io.File;

public interface h {
    void onStart();

    /** onError: the source could not be compressed. */
    void a(String source, Throwable e);

    /** onSuccess: the compressed file (or the source itself when it is left as is). */
    void b(String source, File compressFile);
}
