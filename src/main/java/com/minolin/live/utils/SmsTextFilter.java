/*
 * Strips digits, apostrophes and colons from a text and trims it. A result that contains
 * "timestamp" is replaced by a fixed notice that the SMS limit was exceeded.
 */
package com.minolin.live.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信过滤
 */
public class SmsTextFilter {

    public static String filterSmsText(String text) {
        Pattern pattern = Pattern.compile("[\\d':']"); // 去掉数字、单引号和冒号
        Matcher matcher = pattern.matcher(text);
        String filteredText = matcher.replaceAll("").trim();
        if (filteredText.contains("timestamp")) {
            return "发送短信超出限制，请稍后尝试";
        } else {
            return filteredText;
        }
    }
}
