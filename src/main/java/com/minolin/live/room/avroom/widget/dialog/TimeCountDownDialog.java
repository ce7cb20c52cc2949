/*
 * The constructor sets an empty white vertical list as the content. setTimeCount fills it with one
 * padded, centered line per configured choice. A tap on a line closes the dialog and passes that
 * choice's seconds to the listener from setSelectListener. The listener is read at tap time, so it
 * may be set before or after the lines are built.
 */
package com.minolin.live.room.avroom.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minolin.core.room.bean.TimeConifBean;
import com.minolin.core.room.bean.TimeCountResult;

/**
 * The room's countdown timer choices, one line each as the server configures them (a label in
 * minutes, a length in seconds). A tap hands the length to the listener and closes the dialog.
 */
public class TimeCountDownDialog extends Dialog {

    public interface TimeSelectListener {
        void onTimeSelected(int time);
    }

    /**
     * Holds only the choice lines; setTimeCount clears it first, so a repeated call replaces the
     * lines rather than adding to them.
     */
    private final LinearLayout list;
    private TimeSelectListener selectListener;

    public TimeCountDownDialog(Context context) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        setContentView(list);
    }

    public void setSelectListener(TimeSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setTimeCount(TimeCountResult result) {
        list.removeAllViews();
        // 14 dp in pixels, e.g. 42 px at density 3.0.
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        for (TimeConifBean conf : result.getTimerConf()) {
            TextView item = new TextView(getContext());
            item.setText(conf.getMinute());
            item.setTextColor(0xFF222222);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            // Each click lambda holds its own conf, so each line reports its own length, e.g. 300
            // for a five-minute choice.
            item.setOnClickListener(v -> {
                dismiss();
                // Closed before the callback; with no listener set, a tap only closes the dialog.
                if (selectListener != null) selectListener.onTimeSelected(conf.getSecond());
            });
            list.addView(item);
        }
    }
}
