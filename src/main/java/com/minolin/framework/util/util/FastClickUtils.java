package com.minolin.framework.util.util;

/** ClickUtils under the name the room screen uses. */
public class FastClickUtils extends ClickUtils {
}
