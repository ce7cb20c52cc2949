package com.minolin.live.ui.home.adpater;

import android.content.Context;

import com.minolin.core.home.TabInfo;

import java.util.List;

/**
 * The profile screens' tab strip: the common TabIndicatorAdapter's tabs, a tap reported as the tab to select.
 */
public class TabIndicatorAdapter extends com.minolin.live.ui.common.adapter.TabIndicatorAdapter {

    public TabIndicatorAdapter(Context context, List<TabInfo> list) {
        super(context, list);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        setListener(listener::selectTab);
    }

    public interface OnTabSelectListener {
        void selectTab(int position);
    }
}
