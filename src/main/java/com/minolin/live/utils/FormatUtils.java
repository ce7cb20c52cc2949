/*
 * Turns raw values into display text: strings get a comma every three characters from the right,
 * counts are shortened with K and M suffixes, and durations are passed on to
 * DateUtils.formatDuration.
 */
package com.minolin.live.utils;

import com.minolin.framework.util.util.DateUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FormatUtils {

    /**
     * 添加千分位分隔符号
     */
    public static String addThousandsSeparators(String str) {
        // Builds the result backwards. Characters are appended from the end, a comma goes in after
        // every third one unless the start has been reached, and then the buffer is reversed. So
        // "1234567" gives "1,234,567", and "123" gets no comma.
        StringBuilder stringBuilder = new StringBuilder();
        int index = 0;
        for (int i = str.length() - 1; i >= 0; i--) {
            stringBuilder.append(str.charAt(i));
            index++;
            if (index % 3 == 0 && i != 0) {
                stringBuilder.append(",");
            }
        }
        return stringBuilder.reverse().toString();
    }

    public static String formatAmount(String amount) {
        return addThousandsSeparators(amount);
    }

    public static String formatTime(Long time) {
        return DateUtils.formatDuration(time);
    }

    public static String formatCount(long count) {
        String result;
        long M = 1000000;
        long B = 1000000000;
        String format;
        if (count >= B) {
            result = "1000M+";
        } else if (count >= M) {
            // English symbols keep '.' as the decimal separator whatever the device locale is.
            DecimalFormatSymbols usSymbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
            DecimalFormat df = new DecimalFormat("#.#", usSymbols);
            BigDecimal num = BigDecimal.valueOf(count).divide(BigDecimal.valueOf(M));
            // Rounding mode 1 is BigDecimal.ROUND_DOWN, so the tenth is cut rather than rounded:
            // 1,999,999 gives 1.999999, then 1.9, then "1.9M". The "#.#" pattern drops a zero
            // tenth, so 1,000,000 gives "1M".
            num = num.setScale(1, 1);
            format = df.format(num);
            result = format + "M";
        } else if (count >= 1000) {
            DecimalFormatSymbols usSymbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH);
            DecimalFormat df = new DecimalFormat("#.#", usSymbols);
            BigDecimal num = BigDecimal.valueOf(count).divide(BigDecimal.valueOf(1000L));
            num = num.setScale(1, 1);
            format = df.format(num);
            result = format + "K";
        } else {
            result = String.valueOf(count);
        }
        return result;
    }
}
