package com.minolin.live.utils;

/** StringResUtil under the name the gift dialog uses. */
public class ResUtils extends StringResUtil {

    public static String formatString(int id, String arg) {
        return getFormattedString(id, arg);
    }
}
