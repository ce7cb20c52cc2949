/*
 * Static helpers turning millisecond timestamps into text or calendar parts. formatDate,
 * formatMonthDayTime and the Calendar getters use the device's default time zone, while
 * formatClockTime always applies a fixed UTC+8 offset by arithmetic. getRelativeTime picks a label
 * from string resources by the gap between now and the timestamp.
 */
package com.minolin.framework.util.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import res.R;

public class DateUtils {


    public static String formatDate(long timestamp, String format) {
        // A new SimpleDateFormat per call, as that class is not thread-safe; Locale.ENGLISH keeps
        // digits and month names the same on every device.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        Date date = new Date(timestamp);
        return sdf.format(date);
    }

    public static int getDayOfMonth(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getMonth(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getYear(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return calendar.get(Calendar.YEAR);
    }

    public static String formatDuration(long duration){
        duration = duration < 0 ? 0 : duration;
        long totalSeconds = duration / 1000;
        // Negative input counts as 0 and minutes are not wrapped into hours: 3725000 ms is 3725 s,
        // shown as "62:05".
        return String.format(Locale.ENGLISH, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    public static String getRelativeTime(Context context,long timestamp,boolean shortFormat,boolean ignoreSecond){
        if (context == null) {
            return null;
        }
        String nowStr = context.getString(R.string.now);
        String justNowStr = context.getString(R.string.justNow);
        String yesterdayStr = context.getString(R.string.yesterday);
        String beforeYesterdayStr = context.getString(R.string.dayBeforeYesterday);
        String monStr = context.getString(R.string.monthDay);
        String timeStr = context.getString(R.string.fullDate);
        String hourStr = context.getString(R.string.hoursAgo);
        String minStr= context.getString(R.string.minutesAgo);

        Calendar currentCal = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        currentCal.setTimeInMillis(System.currentTimeMillis());
        calendar.setTimeInMillis(timestamp);
        int diffSeconds = (int) ((currentCal.getTimeInMillis() - calendar.getTimeInMillis()) / 1000);
        // Difference in whole seconds; a timestamp in the future or within the current second
        // yields the just-now label.
        if (diffSeconds <= 0){
            return justNowStr;
        }
        int diffHours = diffSeconds / 60 / 60;
        int diffDay = currentCal.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR);
        boolean nearTwoDay = false;
        boolean isSameYear = calendar.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR) ;
        // Integer hours, so anything up to 24 h 59 min still counts as near.
        if (diffHours<=24){
            nearTwoDay = true;
        }
        StringBuilder ftime = new StringBuilder();
        // In this branch a non-short format leaves the text empty. In short form, 3 h ago gives
        // the hours string with 3; 90 s gives minutes with 1, and 30 s, whose diffMin is 0, also
        // shows 1.
        if (nearTwoDay && isSameYear){
            if (shortFormat) {
                if (diffHours > 0){
                    ftime.append(String.format(hourStr,diffHours));
                }else{
                    int diffMin = diffSeconds / 60;
                    if (diffMin > 0){
                        ftime.append(String.format(minStr,diffMin));
                    }else{
                        ftime.append(String.format(minStr,diffMin+1));
                    }
                }
            }
        } else {
            // diffDay compares day-of-year numbers, not elapsed time: 30 hours back may be 1 or 2
            // calendar days. Across a new year the difference goes negative, e.g. 1 - 365, so the
            // full date is used.
            if (diffDay > 0 && diffDay <= 2){
                //昨天 前天
                ftime.append(diffDay == 1 ? yesterdayStr : beforeYesterdayStr);
                ftime.append(" ");
            } else {
                if (isSameYear){
                    // Two ints (1-based month, day) are passed here and three for the full date;
                    // each label ends with a space.
                    ftime.append(String.format(monStr,calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
                    ftime.append(" ");
                } else {
                    ftime.append(String.format(timeStr,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
                    ftime.append(" ");
                }
            }

        }
        return ftime.toString();
    }

    // 按东八区把时间戳格式化为 HH:mm:ss
    public static String formatClockTime(long timestamp) {
        // Shifts UTC seconds by 8 hours whatever the device zone: timestamp 0 gives 28800 s, i.e.
        // "08:00:00".
        long time = timestamp / 1000 + (long)(8 * 3600);
        int second = (int) (time % 60);
        long tmpMin = time / 60;
        int minute = (int) (tmpMin % 60);
        long tmpHour = tmpMin / 60;
        int hour = (int) (tmpHour % 24);
        long tmpDay = tmpHour / 24;
        int totalD = (int) tmpDay;

        int realY;
        int realD;
        boolean isLYear;
        int year1 = totalD / 366 + 1970;

        for (realY = year1; ; ++realY) {
            realD = totalD - ((realY - 1970) * 365 + ((realY - 1) / 4 - 492) - ((realY - 1) / 100 - 19) + ((realY - 1) / 400 - 4));
            isLYear = realY % 4 == 0 && realY % 100 != 0 || realY % 400 == 0;
            if (!isLYear && realD < 365 || isLYear && realD < 366) {
                break;
            }
        }

        int realM;
        int[] DayCount;
        if (realD >= 59 && isLYear) {
            DayCount = new int[]{-1, 0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335};
        } else {
            DayCount = new int[]{-1, 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        }

        for(realM = DayCount.length - 1; realM >= 1 && realD < DayCount[realM]; --realM) {
        }

        // Each part is zero-padded to two digits.
        String sh = hour < 10 ? "0" + hour : "" + hour;
        sh = sh + ":";
        sh = sh + (minute < 10 ? "0" + minute : "" + minute);
        sh = sh + ":";
        sh = sh + (second < 10 ? "0" + second : "" + second);
        return sh;
    }


    public static String formatMonthDayTime(long timeMillis) {
        // 24-hour clock with no year, in the device's zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date = new Date(timeMillis);
        String timeFormat = simpleDateFormat.format(date);
        return timeFormat;
    }
}
