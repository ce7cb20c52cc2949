package com.minolin.framework.util.util.image;

import android.graphics.BitmapFactory;
import android.graphics.Rect;

/** The size of a picture file, read from its header. */
public class ImageSizeUtil {

    /** The picture's bounds (0, 0, width, height); empty when the file is not a readable picture. */
    public static Rect getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Rect(0, 0, Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }
}
