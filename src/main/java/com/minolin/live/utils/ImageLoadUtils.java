package com.minolin.live.utils;

import android.widget.ImageView;

/** ImageLoader under the name and sized forms the room and profile screens use. */
public class ImageLoadUtils extends ImageLoader {

    public static void loadImage(String url, ImageView imageView, int width, int height) {
        loadImageSized(url, imageView, width, height);
    }

    public static void loadSizedImage(String url, ImageView imageView, int width, int height) {
        loadImageSized(url, imageView, width, height);
    }

    /** A round avatar of the given size; a VIP's may be animated. */
    public static void loadAvatar(String url, ImageView imageView, boolean vip, int width, int height) {
        loadCircleImage(url, imageView, vip, width, height);
    }

    public static void loadVipAvatar(ImageView imageView, String url, int placeholder, boolean vip, int width, int height) {
        loadAvatar(imageView, url, placeholder, vip, width, height);
    }

    /** cornerDimens is a dimension resource id (0: square corners). */
    public static void loadCornerImage(String url, ImageView imageView, int width, int height, int cornerDimens, int placeholder) {
        loadCornerImageSized(imageView, url, cornerDimens, false, width, height);
    }
}
