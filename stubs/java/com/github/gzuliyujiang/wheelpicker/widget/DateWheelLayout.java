// Stand-in for AndroidPicker (com.github.gzuliyujiang; not served by Maven Central): year, month and day wheels, each with its label, kept within a range.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;

public class DateWheelLayout extends LinearLayout {
    private final NumberPicker yearWheel, monthWheel, dayWheel;
    private final TextView yearLabel, monthLabel, dayLabel;
    private DateEntity start = DateEntity.target(1900, 1, 1);
    private DateEntity end = DateEntity.target(2100, 12, 31);

    public DateWheelLayout(Context context) {
        this(context, null);
    }

    public DateWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        yearWheel = new NumberPicker(context);
        monthWheel = new NumberPicker(context);
        dayWheel = new NumberPicker(context);
        yearLabel = label("-");
        monthLabel = label("-");
        dayLabel = label("");
        addView(yearWheel);
        addView(yearLabel);
        addView(monthWheel);
        addView(monthLabel);
        addView(dayWheel);
        addView(dayLabel);
        NumberPicker.OnValueChangeListener relimit = (p, o, n) -> limit();
        yearWheel.setOnValueChangedListener(relimit);
        monthWheel.setOnValueChangedListener(relimit);
        limit();
    }

    private TextView label(String text) {
        TextView label = new TextView(getContext());
        label.setText(text);
        return label;
    }

    /** Year, month and day are always shown. */
    public void setDateMode(int mode) {
    }

    public void setRange(DateEntity startValue, DateEntity endValue, DateEntity defaultValue) {
        start = startValue;
        end = endValue;
        yearWheel.setMinValue(start.getYear());
        yearWheel.setMaxValue(end.getYear());
        yearWheel.setValue(defaultValue.getYear());
        limit();
        monthWheel.setValue(defaultValue.getMonth());
        limit();
        dayWheel.setValue(defaultValue.getDay());
    }

    private void limit() {
        int year = yearWheel.getValue();
        monthWheel.setMinValue(year == start.getYear() ? start.getMonth() : 1);
        monthWheel.setMaxValue(year == end.getYear() ? end.getMonth() : 12);
        int month = monthWheel.getValue();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int last = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheel.setMinValue(year == start.getYear() && month == start.getMonth() ? start.getDay() : 1);
        dayWheel.setMaxValue(year == end.getYear() && month == end.getMonth() ? Math.min(end.getDay(), last) : last);
    }

    public int getSelectedYear() {
        return yearWheel.getValue();
    }

    public int getSelectedMonth() {
        return monthWheel.getValue();
    }

    public int getSelectedDay() {
        return dayWheel.getValue();
    }

    public TextView getYearLabelView() {
        return yearLabel;
    }

    public TextView getMonthLabelView() {
        return monthLabel;
    }

    public TextView getDayLabelView() {
        return dayLabel;
    }

    /** The platform wheels draw no curtain. */
    public void setCurtainEnabled(boolean enabled) {
    }

    /**
     * The colour is ignored because no curtain is drawn, unlike AndroidPicker's wheels, which
     * paint the selected row's band in this colour when the curtain is enabled.
     */
    public void setCurtainColor(int color) {
    }

    /** The platform wheels draw their own divider. */
    public void setIndicatorEnabled(boolean enabled) {
    }

    public void setTextColor(int color) {
        yearWheel.setTextColor(color);
        monthWheel.setTextColor(color);
        dayWheel.setTextColor(color);
    }

    public void setTextSize(float px) {
        yearWheel.setTextSize(px);
        monthWheel.setTextSize(px);
        dayWheel.setTextSize(px);
    }

    /** The selected row keeps the wheel's text colour. */
    public void setSelectedTextColor(int color) {
    }

    /**
     * Resizes the three labels rather than the selected row of each wheel, which is what
     * AndroidPicker's layout sizes with this call.
     */
    public void setSelectedTextSize(float px) {
        for (TextView label : new TextView[]{yearLabel, monthLabel, dayLabel}) label.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    /** Days are kept within the month whenever year or month change. */
    public void setResetWhenLinkage(boolean reset) {
    }
}
