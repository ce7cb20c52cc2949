package com.minolin.libcommon.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InvisibleCharFilter {

    // 隐形分隔符 (U+2063) 及基于它的匹配模式
    private static String invisibleSeparator = "\\u2063";
    private static String leadingInvisiblePattern = "^[" + invisibleSeparator + "]";
    private static String invisibleCharPattern = "[" + invisibleSeparator + "]";

    /**
     * 移除字符串中的不可见字符 (参数为空返回null)
     *
     * @param str 要处理的字符串
     * @return 处理后的字符串
     */
    public static String removeInvisibleChars(String str) {
        if (str == null) {
            return null;
        }
        str = removeControlChars(str);
        str = removeZeroWidthChars(str);
        //去除其他不可见字符
        str = str.replaceAll("\\p{C}", "");
        return str;
    }

    /**
     * 移除控制字符
     *
     * @param str 要处理的字符串
     * @return 处理后的字符串
     */
    public static String removeControlChars(String str) {
        if (str == null) {
            return null;
        }
        // 移除0-31范围的控制字符和127-160范围的特殊控制字符
        // 包括：tab(9)、换行(10)、回车(13)等
        Pattern pattern = Pattern.compile(
                "[\\u0000-\\u001F\\u007F-\\u00A0]"
        );
        Matcher matcher = pattern.matcher(str);
        return matcher.replaceAll("");
    }

    /**
     * 移除零宽字符
     *
     * @param str 要处理的字符串
     * @return 处理后的字符串
     */
    public static String removeZeroWidthChars(String str) {
        if (str == null) {
            return null;
        }

        Pattern pattern = Pattern.compile(
                // 标准零宽字符
                "[\\u200b-\\u200f]|" +        // 零宽字符范围
                        "[\\u200e-\\u200f]|" +        // LRM, RLM
                        "[\\u202a-\\u202e]|" +        // 方向控制字符
                        "[\\u2066-\\u2069]|" +        // 更多方向控制
                        "[\\u2000-\\u200a]|" +        // 各种空格字符
                        "\\u2063|" +                  // 隐形分隔符
                        "\\ufeff|" +                  // 零宽不断空格 (BOM)
                        "\\u06ec|" +                  // 阿拉伯标注符号
                        "\\u0000|" +                  // 空字符
                        "\\u0001"                     // 标题开始
        );

        Matcher matcher = pattern.matcher(str);

        // 先检查是否包含零宽字符
        if (matcher.find()) {
            return matcher.replaceAll("");
        }

        return str;
    }

    /**
     * 将某些不可见的字符清理掉
     */
    public static String sanitize(String str) {
        return removeInvisibleChars(str);
    }
}
