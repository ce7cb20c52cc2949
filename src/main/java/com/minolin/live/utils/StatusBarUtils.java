package com.minolin.live.utils;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** What the profile editor asks of a picked picture: its file, and whether it is a GIF. */
public class StatusBarUtils {

    /** The file path of a file: URI; null for any other kind. */
    public static String getFilePath(Context context, Uri uri) {
        return "file".equals(uri.getScheme()) ? uri.getPath() : null;
    }

    /** True when the file starts with the GIF signature ("GIF8"). */
    public static boolean isGifFile(String path) {
        if (path == null) {
            return false;
        }
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(path)) {
            return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (IOException e) {
            return false;
        }
    }
}
