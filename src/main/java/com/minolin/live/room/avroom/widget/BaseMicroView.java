package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.minolin.live.room.avroom.other.MicroItemClickListener;

/**
 * The mic seats of a room detail screen. The screen tells it when a seat changed and hands it the
 * listener for seat taps; each room type lays its seats out and redraws them its own way.
 */
public abstract class BaseMicroView extends RelativeLayout {
    public BaseMicroView(Context context) {
        super(context);
    }

    public BaseMicroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseMicroView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A seat changed: position is the mic position, or -2 for the whole view. */
    public void notifyMicroChanged(int position) {
        refreshView(position);
    }

    public void refreshView(int position) {
        refreshMicViews(position);
    }

    public void refreshMicViews(int position) {
    }

    public void setOnMicroItemClickListener(MicroItemClickListener listener) {
    }

    public void release() {
    }
}
