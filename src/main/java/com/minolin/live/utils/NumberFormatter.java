package com.minolin.live.utils;

import com.minolin.framework.util.util.DateUtils;

/** FormatUtils under the names the gift and recording screens use. */
public class NumberFormatter extends FormatUtils {

    /** An amount with thousands separators. */
    public static String format(String amount) {
        return addThousandsSeparators(amount);
    }

    /** A duration in milliseconds as mm:ss. */
    public static String formatDuration(long millis) {
        return DateUtils.formatDuration(millis);
    }
}
