package com.minolin.core.gif_compress;

/**
 * One compression task: the GIF to read, where the result goes, and who hears how it went.
 */
public class CompressOptions {
    final String sourcePath;
    final String outputPath;
    final CompressListener listener;

    public CompressOptions(String sourcePath, String outputPath, CompressListener listener) {
        this.sourcePath = sourcePath;
        this.outputPath = outputPath;
        this.listener = listener;
    }
}
