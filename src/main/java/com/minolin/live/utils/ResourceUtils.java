package com.minolin.live.utils;

/** StringResUtil under the name the room chat uses. */
public class ResourceUtils extends StringResUtil {
}
