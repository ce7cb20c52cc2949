// Stand-in for AndroidPicker (com.github.gzuliyujiang; not served by Maven Central): a bottom dialog with cancel, title and OK over a DateWheelLayout; OK hands the
// picked day to the listener.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

public class DatePicker extends Dialog {
    private final LinearLayout content;
    private final TextView cancelView, okView, titleView;
    private final DateWheelLayout wheelLayout;
    private OnDatePickedListener listener;

    /**
     * Here the cancel, title and OK views start without text, and the dialog keeps the platform's
     * default window placement rather than sitting at the screen's bottom as the library's does.
     */
    public DatePicker(Activity activity) {
        super(activity);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(activity);
        cancelView = new TextView(activity);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        okView = new TextView(activity);
        header.addView(cancelView);
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(okView);
        wheelLayout = new DateWheelLayout(activity);
        content.addView(header);
        content.addView(wheelLayout);
        cancelView.setOnClickListener(v -> dismiss());
        okView.setOnClickListener(v -> {
            if (listener != null) listener.onDatePicked(wheelLayout.getSelectedYear(), wheelLayout.getSelectedMonth(), wheelLayout.getSelectedDay());
            dismiss();
        });
        setContentView(content);
    }

    /** In dp. */
    public void setBodyHeight(int heightDp) {
        wheelLayout.setMinimumHeight((int) (heightDp * getContext().getResources().getDisplayMetrics().density));
    }

    public DateWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }

    public TextView getCancelView() {
        return cancelView;
    }

    public TextView getOkView() {
        return okView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getContentView() {
        return content;
    }
}
