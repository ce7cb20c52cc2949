// UIKit fork (written from its callers): string helpers.
package com.netease.nim.uikit.common.util.string;

public class StringUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
