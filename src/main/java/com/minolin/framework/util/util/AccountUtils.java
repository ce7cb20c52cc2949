package com.minolin.framework.util.util;

/**
 * Reads numbers from strings such as IM accounts, which are the users' uids: an empty or
 * malformed string reads as 0.
 */
public class AccountUtils {

    public static long toLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static int parseInt(String value) {
        return (int) toLong(value);
    }
}
