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
    private a_2 builder;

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

    /** Builder. */
    public static class a_2 {
        String title = "";
        String cancel = "";
        String sure = "";
        int themeColor = 0xff000000;
        TimeSelectListener listener;

        /** setType: the picker shows year, month and day. */
        public a_2 h(Type type) {
            return this;
        }

        /** setTitleStringId. */
        public a_2 g(String title) {
            this.title = title;
            return this;
        }

        /** setYearText: the platform picker labels its own fields. */
        public a_2 d(String text) {
            return this;
        }

        /** setMonthText. */
        public a_2 e(String text) {
            return this;
        }

        /** setDayText. */
        public a_2 j(String text) {
            return this;
        }

        /** setCancelStringId. */
        public a_2 c(String cancel) {
            this.cancel = cancel;
            return this;
        }

        /** setSureStringId. */
        public a_2 f(String sure) {
            this.sure = sure;
            return this;
        }

        /** setThemeColor. */
        public a_2 i(int color) {
            themeColor = color;
            return this;
        }

        /** setCallBack. */
        public a_2 b(TimeSelectListener listener) {
            this.listener = listener;
            return this;
        }

        /** build. */
        public TimePickerDialog a() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.builder = this;
            return dialog;
        }
    }
}
