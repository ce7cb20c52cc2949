/*
 * Receives the time chosen in a TimePickerDialog, given in milliseconds.
 */
package picker;

import com.jzxiang.pickerview.TimePickerDialog;

public interface TimeSelectListener {
    void onTimeSelected(TimePickerDialog view, long millseconds);
}
