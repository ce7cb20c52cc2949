// Stand-in for AndroidPicker (com.github.gzuliyujiang; not served by Maven Central): CalendarPicker, a dialog with a month calendar limited to a range; picking a
// day hands it to the listener and closes.
package com.github.gzuliyujiang.calendarpicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CalendarView;

import com.github.gzuliyujiang.calendarpicker.core.ColorScheme;

import java.util.Calendar;
import java.util.Date;

public class a_2 extends Dialog {
    private final CalendarView calendar;
    private c_2 listener;

    public a_2(Activity activity) {
        super(activity);
        calendar = new CalendarView(activity);
        calendar.setOnDateChangeListener((view, year, month, day) -> {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, month, day);
            if (listener != null) listener.a(c.getTime());
            dismiss();
        });
        setContentView(calendar);
    }

    /** enablePagerSnap: the platform calendar scrolls by month itself. */
    public void O() {
    }

    /** getContentView. */
    public View i() {
        return calendar;
    }

    /** setRangeDate. */
    public void T(Date min, Date max) {
        calendar.setMinDate(min.getTime());
        calendar.setMaxDate(max.getTime());
    }

    /** setSelectedDate. */
    public void U(Date date) {
        calendar.setDate(date.getTime());
    }

    /** setOnSingleDatePickListener. */
    public void S(c_2 listener) {
        this.listener = listener;
    }

    /** setColorScheme: the selected day's background colours the calendar's selection. */
    public void R(ColorScheme scheme) {
        calendar.setSelectedWeekBackgroundColor(scheme.daySelectBackgroundColor);
    }
}
