/*
 * setupTabs rebuilds one weight-1 TextView per title and marks the first selected. select restyles
 * every child in one pass. A tap runs select and then the listener, so the listener sees the new
 * state already drawn.
 */
package com.minolin.live.ui.widget.tabselector;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of text tabs of equal width; the selected one is white and bold, the others grey, and a
 * tap selects a tab and tells the listener its index.
 */
public class TabSelector extends LinearLayout {
    private OnTabSelectListener listener;

    public TabSelector(Context context) {
        this(context, null);
    }

    public TabSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setupTabs(String... titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            // The copy gives the lambda a fixed index for its tab. The listener is read at tap
            // time, so it may be set after setupTabs.
            int index = i;
            tab.setOnClickListener(v -> {
                select(index);
                if (listener != null) {
                    listener.onTabSelect(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The first tab is selected without calling the listener. With no titles there are no
        // children and nothing is selected.
        select(0);
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            // Assumes only TextViews are children. Any other child would fail this cast.
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? Color.WHITE : Color.GRAY);
            tab.setTypeface(i == index ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTabSelectListener {
        void onTabSelect(int index);
    }
}
