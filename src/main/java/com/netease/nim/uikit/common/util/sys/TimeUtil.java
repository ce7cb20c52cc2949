// UIKit fork (written from its callers): time texts for lists and players.
package com.netease.nim.uikit.common.util.sys;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {
    /** Seconds as mm:ss, e.g. 75 gives "01:15". */
    public static String secToTimeMinute(int seconds) {
        if (seconds < 0) seconds = 0;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A time in milliseconds in the pattern, in the time zone named (the device's when null). */
    public static String getDateTimeString(long millis, String pattern, String timeZoneId) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        if (timeZoneId != null) format.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        return format.format(new Date(millis));
    }

    /** The same for a time given as text; text that is not a number of milliseconds comes back as it is. */
    public static String getDateTimeString(String millis, String pattern, String timeZoneId) {
        try {
            return getDateTimeString(Long.parseLong(millis), pattern, timeZoneId);
        } catch (NumberFormatException e) {
            return millis;
        }
    }

    /** Whole years from a yyyy-MM-dd birth date to today, or 0 when it can't be read. */
    public static int calAge(String birth) {
        try {
            Calendar born = Calendar.getInstance();
            born.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birth));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) age--;
            return Math.max(age, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Today's times as HH:mm, this year's as MM-dd (with the time unless abbreviated), older ones as yyyy-MM-dd. */
    public static String getTimeShowString(long millis, boolean abbreviate, Context context) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        String pattern;
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else {
            pattern = abbreviate ? "MM-dd" : "MM-dd HH:mm";
        }
        return getDateTimeString(millis, pattern, null);
    }
}
