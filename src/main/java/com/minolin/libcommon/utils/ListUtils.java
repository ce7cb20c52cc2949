/*
 * Null-safe emptiness checks for raw lists: null and a size of zero both count as empty.
 */
package com.minolin.libcommon.utils;

import java.util.List;

public class ListUtils {
    public static boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    public static boolean isNotEmpty(List list) {
        return list != null && list.size() > 0;
    }
}
