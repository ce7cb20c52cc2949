// Stand-in for AndroidPicker (com.github.gzuliyujiang; not served by Maven Central): told the day picked in a DatePicker.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {
    /** onDatePicked; month is 1 to 12. */
    void G(int year, int month, int day);
}
