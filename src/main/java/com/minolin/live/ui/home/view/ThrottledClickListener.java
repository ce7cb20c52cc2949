/*
 * Click listener base that drops repeat clicks on the same view id arriving within 700 ms.
 */
package com.minolin.live.ui.home.view;

import android.util.SparseArray;
import android.view.View;

/**
 * 抽象类，避免多次连续点击
 */
public abstract class ThrottledClickListener implements View.OnClickListener {
    private SparseArray lastClickTimes = new SparseArray();

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // An id with no recorded click reads as -1, so its first click always passes.
        long click = (long) lastClickTimes.get(v.getId(), -1L);
        boolean realClick = now - click > 700;
        if (realClick) {
            lastClickTimes.put(v.getId(), now);
            this.onThrottledClick(v);
        }
    }

    public abstract void onThrottledClick(View view);
}
