package com.minolin.core.gif_compress;

import com.minolin.core.file.IFileCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.framework.util.config.BasicConfig;

import java.io.File;

/**
 * Compresses a picked GIF avatar into the cache folder and uploads the result as an avatar (type
 * 2) under the screen's upload id; if compression fails, the picked file is uploaded instead.
 */
public class GifCompressManager {
    private static final GifCompressManager INSTANCE = new GifCompressManager();

    public static GifCompressManager get() {
        return INSTANCE;
    }

    public void onCompress(String uploadId, String path) {
        File output = new File(BasicConfig.INSTANCE.getAppContext().getCacheDir(), "avatar_" + uploadId + ".gif");
        GIFCompressor.INSTANCE.compress(BasicConfig.INSTANCE.getAppContext(), new CompressOptions(path, output.getPath(), new CompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                CoreManager.getCore(IFileCore.class).upload(uploadId, output, 2);
            }

            @Override
            public void onFailed(Throwable exception) {
                CoreManager.getCore(IFileCore.class).upload(uploadId, new File(path), 2);
            }
        }));
    }
}
