// Stand-in for TakePhoto (com.jph.takephoto; not served by Maven Central): the largest size, in bytes, a picked image is compressed to.
package com.jph.takephoto.compress;

public class CompressConfig {
    private int maxSize = 100 * 1024;

    public static CompressConfig ofDefaultConfig() {
        return new CompressConfig();
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public CompressConfig create() {
            return config;
        }
    }
}
