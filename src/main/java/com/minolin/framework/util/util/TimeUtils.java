package com.minolin.framework.util.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Timestamps (milliseconds) shown in lists as dates. */
public class TimeUtils {

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** A record's time, as "yyyy-MM-dd HH:mm". */
    public static String formatTime(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }
}
