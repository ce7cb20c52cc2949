// Stand-in for AndroidPicker (com.github.gzuliyujiang; not served by Maven Central): OnSingleDatePickListener, told the day picked in a CalendarPicker.
package com.github.gzuliyujiang.calendarpicker;

import java.util.Date;

public interface OnSingleDatePickListener {
    void onSingleDatePicked(Date date);
}
