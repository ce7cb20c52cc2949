// Stand-in for AndroidPicker (com.github.gzuliyujiang; not served by Maven Central): the calendar's colours.
package com.github.gzuliyujiang.calendarpicker.core;

/**
 * Only daySelectBackgroundColor is read in this stub, by CalendarPicker.setColorScheme for the
 * selected week's background; the other colours are stored but change nothing, unlike the
 * library's calendar, which draws with them.
 */
public class ColorScheme {
    /** Read by the calendar. */
    public int weekTextColor, weekBackgroundColor, monthTitleTextColor, monthTitleBackgroundColor, monthBackgroundColor,
            monthDividerColor, dayNormalTextColor, dayNormalBackgroundColor, dayInvalidTextColor,
            dayInvalidBackgroundColor, daySelectTextColor, daySelectBackgroundColor, dayStressTextColor;

    public ColorScheme weekTextColor(int color) { weekTextColor = color; return this; }

    public ColorScheme weekBackgroundColor(int color) { weekBackgroundColor = color; return this; }

    public ColorScheme monthTitleTextColor(int color) { monthTitleTextColor = color; return this; }

    public ColorScheme monthTitleBackgroundColor(int color) { monthTitleBackgroundColor = color; return this; }

    public ColorScheme monthBackgroundColor(int color) { monthBackgroundColor = color; return this; }

    public ColorScheme monthDividerColor(int color) { monthDividerColor = color; return this; }

    public ColorScheme dayNormalTextColor(int color) { dayNormalTextColor = color; return this; }

    public ColorScheme dayNormalBackgroundColor(int color) { dayNormalBackgroundColor = color; return this; }

    public ColorScheme dayInvalidTextColor(int color) { dayInvalidTextColor = color; return this; }

    public ColorScheme dayInvalidBackgroundColor(int color) { dayInvalidBackgroundColor = color; return this; }

    public ColorScheme daySelectTextColor(int color) { daySelectTextColor = color; return this; }

    public ColorScheme daySelectBackgroundColor(int color) { daySelectBackgroundColor = color; return this; }

    public ColorScheme dayStressTextColor(int color) { dayStressTextColor = color; return this; }
}
