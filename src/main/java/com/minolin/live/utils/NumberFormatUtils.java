package com.minolin.live.utils;

/** NumberFormatter under the name the gift selector uses. */
public class NumberFormatUtils extends NumberFormatter {
}
