// Stand-in for TakePhoto (com.jph.takephoto; not served by Maven Central): one picked image, by path.
package com.jph.takephoto.model;

public class TImage {
    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /** The compressed copy, or the original when compression was off. */
    public String getCompressPath() {
        return compressPath;
    }
}
