/*
 * Satisfies the ImageCache contract without storing anything, so every lookup misses and put
 * discards the image.
 */
package com.minolin.framework.http_image.http;

/**
 * 不缓存任何图像的 ImageCache 实现。
 */
public class NoOpImageCache implements ImageCache {
    @Override
    public void initialize() {
    }

    @Override
    public ImageCache.ImageContainer get(String key) {
        return null;
    }

    @Override
    public void put(String key, ImageContainer bitmap) {
    }
}
