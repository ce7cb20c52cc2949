// Stand-in for Luban (top.zibin.luban; not served by Maven Central): compresses images by re-encoding them as JPEG
// on a worker thread and reports each file to the listener on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Luban {
    public interface RenameListener {
        String rename(String filePath);
    }

    public interface Predicate {
        boolean apply(String path);
    }

    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private int ignoreKb = 100;
    private RenameListener renameListener;
    private Predicate predicate;
    private OnNewCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(List<String> list) {
        paths.addAll(list);
        return this;
    }

    /** Files up to this many KB are handed back as they are. */
    public Luban ignoreBy(int kb) {
        ignoreKb = kb;
        return this;
    }

    public Luban setRenameListener(RenameListener renameListener) {
        this.renameListener = renameListener;
        return this;
    }

    /** Paths it refuses are handed back as they are. */
    public Luban filter(Predicate predicate) {
        this.predicate = predicate;
        return this;
    }

    public Luban setCompressListener(OnNewCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        Handler main = new Handler(Looper.getMainLooper());
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        for (String path : paths) {
            main.post(listener::onStart);
            new Thread(() -> {
                try {
                    File out = compress(path, dir);
                    main.post(() -> listener.onSuccess(path, out));
                } catch (IOException | RuntimeException e) {
                    main.post(() -> listener.onError(path, e));
                }
            }).start();
        }
    }

    private File compress(String path, File dir) throws IOException {
        File source = new File(path);
        if (predicate != null && !predicate.apply(path) || source.length() <= ignoreKb * 1024L) {
            return source;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) throw new IOException("not an image: " + path);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("no cache folder " + dir);
        String name = renameListener != null ? renameListener.rename(path) : null;
        File out = new File(dir, TextUtils.isEmpty(name) ? System.currentTimeMillis() + ".jpg" : name);
        try (OutputStream stream = new FileOutputStream(out)) {
            // This stub re-encodes at full size at a fixed JPEG quality of 60, unlike Luban, which
            // also scales the image's dimensions down before encoding.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
