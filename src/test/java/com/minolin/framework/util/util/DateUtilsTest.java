/*
 * Checks DateUtils' relative-time text, which comes from the app's string resources, and its
 * duration format under a non-default time zone.
 */
package com.minolin.framework.util.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

/** Relative times of messages and moments, read from the app's linked string resources. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void recentTimesCountMinutesAndHours() {
        // Each offset sits clear of a boundary so the time the test takes can't change the bucket:
        // 60 s ahead reads Just now, 5 min 10 s back reads 5 minutes, 10 s back reads 1 minutes,
        // and 3 h 1 min back reads 3 hours.
        long now = System.currentTimeMillis();
        assertEquals("Just now", DateUtils.getRelativeTime(context, now + 60_000L, true, false));
        assertEquals("5 minutes ago", DateUtils.getRelativeTime(context, now - 5 * 60_000L - 10_000L, true, false));
        assertEquals("1 minutes ago", DateUtils.getRelativeTime(context, now - 10_000L, true, false));
        assertEquals("3 hours ago", DateUtils.getRelativeTime(context, now - 3 * 3_600_000L - 60_000L, true, false));
    }

    @Test
    public void durationsDoNotDependOnTheDeviceTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        // A zone with a half-hour offset would shift the output if a duration were formatted as a
        // clock time; finally restores the previous default for other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            assertEquals("00:05", DateUtils.formatDuration(5_000L));
            // 215,400 ms is 215.4 s, that is 3 min 35.4 s, so the fraction is dropped and the
            // result is 03:35.
            assertEquals("03:35", DateUtils.formatDuration(215_400L));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
