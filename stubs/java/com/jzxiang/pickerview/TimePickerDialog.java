// Stand-in for the jzxiang TimePickerDialog (not served by Maven Central): a dialog with a title, a date picker and
// cancel / sure buttons; sure hands the picked day (local midnight, in ms) to the listener.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;

import java.util.Calendar;

import picker.TimeSelectListener;

public class TimePickerDialog extends DialogFragment {
    private Builder builder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(requireContext());
        title.setText(builder.title);
        title.setTextColor(builder.themeColor);
        root.addView(title);
        DatePicker picker = new DatePicker(requireContext());
        root.addView(picker);
        LinearLayout buttons = new LinearLayout(requireContext());
        Button cancel = new Button(requireContext());
        cancel.setText(builder.cancel);
        cancel.setOnClickListener(v -> dismiss());
        Button sure = new Button(requireContext());
        sure.setText(builder.sure);
        sure.setOnClickListener(v -> {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            if (builder.listener != null) builder.listener.onTimeSelected(this, c.getTimeInMillis());
            dismiss();
        });
        buttons.addView(cancel);
        buttons.addView(sure);
        root.addView(buttons);
        dialog.setContentView(root);
        return dialog;
    }

    public static class Builder {
        String title = "";
        String cancel = "";
        String sure = "";
        int themeColor = 0xff000000;
        TimeSelectListener listener;

        /** The picker shows year, month and day. */
        public Builder setType(Type type) {
            return this;
        }

        public Builder setTitleStringId(String title) {
            this.title = title;
            return this;
        }

        /** The platform picker labels its own fields. */
        public Builder setYearText(String text) {
            return this;
        }

        public Builder setMonthText(String text) {
            return this;
        }

        public Builder setDayText(String text) {
            return this;
        }

        public Builder setCancelStringId(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setSureStringId(String sure) {
            this.sure = sure;
            return this;
        }

        public Builder setThemeColor(int color) {
            themeColor = color;
            return this;
        }

        public Builder setCallBack(TimeSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.builder = this;
            return dialog;
        }
    }
}
