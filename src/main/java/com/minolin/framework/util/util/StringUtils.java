package com.minolin.framework.util.util;

import com.minolin.framework.util.config.BasicConfig;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern whitespacePattern = Pattern.compile("(?: |\\u00A0|\\s|[\\s&&[^ ]])\\s*");

    public static String getFormatString(int id) {
        return StringUtils.toPrintfFormat(BasicConfig.INSTANCE.getAppContext().getString(id));
    }

    public static String getFormatString(int id, String data) {
        return StringUtils.replacePlaceholders(BasicConfig.INSTANCE.getAppContext().getString(id), data);
    }

    /**
     * <p>Checks if a CharSequence is whitespace, empty ("") or null.</p>
     * <p>
     * <pre>
     * StringUtils.isBlank(null)      = true
     * StringUtils.isBlank(&quot;&quot;)        = true
     * StringUtils.isBlank(&quot; &quot;)       = true
     * StringUtils.isBlank(&quot;bob&quot;)     = false
     * StringUtils.isBlank(&quot;  bob  &quot;) = false
     * </pre>
     *
     * @param cs the CharSequence to check, may be null
     * @return <code>true</code> if the CharSequence is null, empty or whitespace
     */
    public static boolean isBlank(final CharSequence cs) {
        int strLen;
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * <p>Checks if a CharSequence is empty ("") or null.</p>
     * <p>
     * <pre>
     * StringUtils.isEmpty(null)      = true
     * StringUtils.isEmpty(&quot;&quot;)        = true
     * StringUtils.isEmpty(&quot; &quot;)       = false
     * StringUtils.isEmpty(&quot;bob&quot;)     = false
     * StringUtils.isEmpty(&quot;  bob  &quot;) = false
     * </pre>
     *
     * @param cs the CharSequence to check, may be null
     * @return <code>true</code> if the CharSequence is null or empty
     */
    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * <p>Checks if a CharSequence is not whitespace, empty ("") or null.</p>
     * <p>
     * <pre>
     * StringUtils.isNotBlank(null)      = false
     * StringUtils.isNotBlank(&quot;&quot;)        = false
     * StringUtils.isNotBlank(&quot; &quot;)       = false
     * StringUtils.isNotBlank(&quot;bob&quot;)     = true
     * StringUtils.isNotBlank(&quot;  bob  &quot;) = true
     * </pre>
     *
     * @param cs the CharSequence to check, may be null
     * @return {@code true} if the CharSequence is
     * not empty and not null and not whitespace
     **/
    public static boolean isNotBlank(final CharSequence cs) {
        return !isBlank(cs);
    }

    /**
     * <p>Checks if a CharSequence is not empty ("") and not null.</p>
     * <p>
     * <pre>
     * StringUtils.isNotEmpty(null)      = false
     * StringUtils.isNotEmpty(&quot;&quot;)        = false
     * StringUtils.isNotEmpty(&quot; &quot;)       = true
     * StringUtils.isNotEmpty(&quot;bob&quot;)     = true
     * StringUtils.isNotEmpty(&quot;  bob  &quot;) = true
     * </pre>
     *
     * @param cs the CharSequence to check, may be null
     * @return {@code true} if the CharSequence is not empty and not null
     **/
    public static boolean isNotEmpty(final CharSequence cs) {
        return !isEmpty(cs);
    }

    public static String join(final Iterable<?> iterable, final String separator) {
        if (iterable == null) {
            return null;
        }
        return join(iterable.iterator(), separator);
    }

    public static String join(final Iterator<?> iterator, final String separator) {
        if (iterator == null) {
            return null;
        }
        if (!iterator.hasNext()) {
            return "";
        }
        final Object first = iterator.next();
        if (!iterator.hasNext()) {
            return ObjectUtils.toString(first);
        }
        final StringBuilder buf = new StringBuilder(256);
        if (first != null) {
            buf.append(first);
        }
        while (iterator.hasNext()) {
            if (separator != null) {
                buf.append(separator);
            }
            final Object obj = iterator.next();
            if (obj != null) {
                buf.append(obj);
            }
        }
        return buf.toString();
    }

    /**
     * 字符串格式化
     *
     * @param src 样例： 你好 {0} age is {1}
     * @return 你好 %s age is %s
     */
    public static String toPrintfFormat(String src) {
        try {
            Pattern pattern = Pattern.compile("\\{\\d\\}");
            Matcher matcher = pattern.matcher(src);
            return matcher.replaceAll("%s");
        } catch (Exception e) {
            return src;
        }
    }

    /**
     * 动态去替换字符串中的占位符
     *
     * @param src     你好{0}：你的age是{1}
     * @param content 大白
     * @return 你好大白：你的age是大白
     */
    public static String replacePlaceholders(String src, String content) {
        try {
            Pattern pattern = Pattern.compile("\\{\\d\\}");
            Matcher matcher = pattern.matcher(src);
            return matcher.replaceAll(Matcher.quoteReplacement(content));
        } catch (Exception e) {
            return src;
        }
    }

    /**
     * 根据前后字符串获取之间的字符串
     *
     * @param src   字符串：你好 djaskl！woquuwaewq
     * @param front 前面的字符串：你好 djaskl
     * @param end   末尾的字符串：ewq
     * @return ！woquuwa
     */
    public static String substringBetween(String src, String front, String end) {
        if (src == null || front == null || end == null) {
            return null;
        } else {
            int start = src.indexOf(front);
            if (start == -1) {
                return null;
            } else {
                int stop = src.indexOf(end, start + front.length());
                return stop == -1 ? null : src.substring(start + front.length(), stop);
            }
        }
    }

    public static String bytesToString(byte[] ss, Charset charset) {
        if (charset == null) {
            charset = Charset.defaultCharset();
        }
        return new String(ss, charset);
    }

    public static String formatCount(long countNum) {
        String count = "";
        if (countNum >= 10000) {
            count = BigDecimal.valueOf(countNum).divide(BigDecimal.valueOf(10000L)).setScale(1, BigDecimal.ROUND_DOWN) + "w";
        } else {
            count = String.valueOf(countNum);
        }
        return count;
    }

    public static String trimOrNull(String s) {
        return s == null ? null : s.trim();
    }

}
