package com.minolin.framework.util.util;

/**
 * Null-safe helpers for any object.
 */
public class ObjectUtils {
    /** The object's string form, or "" for null. */
    public static String toString(Object obj) {
        return obj == null ? "" : obj.toString();
    }
}
