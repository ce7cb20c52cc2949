package com.minolin.live.utils;

/** StringResUtil under the name the room manager list uses. */
public class ResUtil extends StringResUtil {
}
