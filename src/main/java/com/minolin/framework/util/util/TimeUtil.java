package com.minolin.framework.util.util;

/** TimeUtils under the name the room travel record uses. */
public class TimeUtil extends TimeUtils {
}
