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

public class CalendarPicker extends Dialog {
    private final CalendarView calendar;
    private OnSingleDatePickListener listener;

    public CalendarPicker(Activity activity) {
        super(activity);
        calendar = new CalendarView(activity);
        calendar.setOnDateChangeListener((view, year, month, day) -> {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, month, day);
            if (listener != null) listener.onSingleDatePicked(c.getTime());
            dismiss();
        });
        setContentView(calendar);
    }

    /** The platform calendar scrolls by month itself. */
    public void enablePagerSnap() {
    }

    public View getContentView() {
        return calendar;
    }

    public void setRangeDate(Date min, Date max) {
        calendar.setMinDate(min.getTime());
        calendar.setMaxDate(max.getTime());
    }

    public void setSelectedDate(Date date) {
        calendar.setDate(date.getTime());
    }

    public void setOnSingleDatePickListener(OnSingleDatePickListener listener) {
        this.listener = listener;
    }

    /** The selected day's background colours the calendar's selection. */
    public void setColorScheme(ColorScheme scheme) {
        calendar.setSelectedWeekBackgroundColor(scheme.daySelectBackgroundColor);
    }
}
