/*
 * Loads string resources through the application instance and rewrites their placeholders, where a
 * placeholder is a single digit in braces, {0} through {9}. A string can be turned into a %s
 * format string, filled with one value, or split into the text between placeholders. The remaining
 * methods forward to one of these three.
 */
package com.minolin.live.utils;

import com.minolin.live.ChatApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringResUtil {

    public static String[] getStringArray(int id) {
        String value = ChatApplication.instance().getString(id);
        // Splits on each placeholder and drops trailing empty parts; for example, "Win {0} coins
        // {1}" gives ["Win ", " coins "].
        return Pattern.compile("\\{\\d\\}").split(value);
    }

    public static String getPrintfString(int id) {
        return toPrintfFormat(ChatApplication.instance().getString(id));
    }

    public static String getFormattedString(int id, String arg) {
        return fillPlaceholders(ChatApplication.instance().getString(id), arg);
    }

    public static String getRawString(int id) {
        return ChatApplication.instance().getString(id);
    }

    /** The string with its {0} placeholders as %s, for String.format; a string without them as it is. */
    public static String getString(int id) {
        return getPrintfString(id);
    }

    /** The string with its {0} placeholders filled with arg. */
    public static String getString(int id, String arg) {
        return getFormattedString(id, arg);
    }

    /**
     * Forwards to getFormattedString, so every placeholder receives the same arg.
     */
    public static String format(int id, String arg) {
        return getFormattedString(id, arg);
    }

    /** The string with its {0} placeholders as %s, for String.format. */
    public static String getFormatString(int id) {
        return getPrintfString(id);
    }

    public static String getMatchStringRes(int id) {
        return getPrintfString(id);
    }

    public static String[] getStringParts(int id) {
        return getStringArray(id);
    }

    /** 将 {0} 占位符替换为 %s */
    public static String toPrintfFormat(String format) {
        try {
            Matcher m = Pattern.compile("\\{\\d\\}").matcher(format);
            // Every placeholder becomes %s regardless of its digit, so "{1} to {0}" turns into "%s
            // to %s", and String.format then fills them in order of appearance, not by number.
            return m.replaceAll("%s");
        } catch (Exception ignored) {
        }
        return format;
    }

    /** 将 {0} 占位符替换为给定 text */
    public static String fillPlaceholders(String format, String text) {
        try {
            Matcher m = Pattern.compile("\\{\\d\\}").matcher(format);
            // Every placeholder gets the same text, so "{0} and {1}" with "x" gives "x and x".
            // quoteReplacement keeps any $ and \ in text literal. A null text or format throws
            // inside the try, and the format is then returned as it was.
            return m.replaceAll(Matcher.quoteReplacement(text));
        } catch (Exception ignored) {
        }
        return format;
    }
}
