/*
 * Stand-in for the CameraX module's image loading hook (io.github.lucksiege:camerax, not served).
 */
package com.luck.lib.camerax.listener;

import android.content.Context;
import android.widget.ImageView;

public interface CameraImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
