package com.minolin.core.gif_compress;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs one task on GIFCompressor's pool. No GIF encoder is served to this build, so the frames
 * cannot be re-encoded: the GIF is written to the output path as it is, and the listener hears
 * onStart, then onCompleted or onFailed with the I/O error.
 */
class CompressJob implements Runnable {
    private final CompressOptions options;

    CompressJob(Context context, CompressOptions options) {
        this.options = options;
    }

    @Override
    public void run() {
        options.listener.onStart();
        try (InputStream in = new FileInputStream(options.sourcePath);
             OutputStream out = new FileOutputStream(options.outputPath)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            options.listener.onFailed(e);
            return;
        }
        options.listener.onCompleted();
    }
}
