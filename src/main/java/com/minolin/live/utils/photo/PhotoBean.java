package com.minolin.live.utils.photo;

import java.io.File;

/** A picked (and possibly cropped or compressed) picture: its path, file and size in pixels. */
public class PhotoBean {

    private final String path;
    private final File file;
    private final int width;
    private final int height;

    public PhotoBean(String path, File file, int width, int height) {
        this.path = path;
        this.file = file;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public File getFile() {
        return file;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
