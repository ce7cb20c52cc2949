/*
 * Debounces View clicks: onClick routes each tap to onValidClick or onFastClick depending on the
 * time since the last accepted click, with the gap set per instance and 1100 ms when none is
 * given.
 */
package com.minolin.live.utils;

import android.view.View;

public abstract class SafeClickListener implements View.OnClickListener {
    private long minClickIntervalMillis = 1100L;
    private long lastClickTime;

    /**
     * @param minClickIntervalMillis 可控制点击时间时间间隔
     */
    public SafeClickListener(long minClickIntervalMillis) {
        this.minClickIntervalMillis = minClickIntervalMillis;
    }

    public SafeClickListener() {
    }

    /**
     * 执行点击事件方法
     */
    protected abstract void onValidClick();

    /**
     * 多次点击事件方法
     */
    protected abstract void onFastClick();

    @Override
    public void onClick(View v) {
        //当前时间 - 上一次点击时间 > 时间间隔
        long currentTimeMillis = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click passes; with 1100 ms, clicks at t and
        // t+500 give valid then fast, and only valid clicks move the timestamp.
        if (currentTimeMillis - lastClickTime > minClickIntervalMillis) {
            onValidClick();
            lastClickTime = currentTimeMillis;
        } else {
            onFastClick();
        }
    }
}
