package com.minolin.live.utils;

/** FormatUtils under the name the room screen uses. */
public class NumberUtils extends FormatUtils {
}
