// Stand-in for AndroidPicker (com.github.gzuliyujiang; not served by Maven Central): told the day picked in a DatePicker.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {
    /** Month is 1 to 12. */
    void onDatePicked(int year, int month, int day);
}
