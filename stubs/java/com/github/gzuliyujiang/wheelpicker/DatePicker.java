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
            if (listener != null) listener.G(wheelLayout.getSelectedYear(), wheelLayout.getSelectedMonth(), wheelLayout.getSelectedDay());
            dismiss();
        });
        setContentView(content);
    }

    /** setBodyHeight, in dp. */
    public void K(int heightDp) {
        wheelLayout.setMinimumHeight((int) (heightDp * getContext().getResources().getDisplayMetrics().density));
    }

    /** getWheelLayout. */
    public DateWheelLayout L() {
        return wheelLayout;
    }

    /** setOnDatePickedListener. */
    public void M(OnDatePickedListener listener) {
        this.listener = listener;
    }

    /** getCancelView. */
    public TextView E() {
        return cancelView;
    }

    /** getOkView. */
    public TextView F() {
        return okView;
    }

    /** getTitleView. */
    public TextView G() {
        return titleView;
    }

    /** getContentView. */
    public View i() {
        return content;
    }
}
