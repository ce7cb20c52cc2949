/*
 * Treats null and zero-length text as empty; whitespace-only text does not count as empty.
 */
package com.minolin.framework.util.util;

public class StringUtil
{
    public static boolean isEmpty(CharSequence cs) {
        return (cs == null) || (cs.length() == 0);
    }
}
