package com.minolin.live.ui.me.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list laid out inside a scrolling page: it measures to the full height of all its rows instead
 * of scrolling itself.
 */
public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
