/*
 * Wraps HomeTabIndicatorAdapter's index-only click callback so that listeners receive the tapped
 * TabInfo along with its index.
 */
package com.minolin.live.ui.home.adpater;

import android.content.Context;

import com.minolin.core.home.TabInfo;

import java.util.List;

/**
 * The "more" screen's tab strip: HomeTabIndicatorAdapter's tabs, a tap reported with its TabInfo.
 */
public class HomeTabAdapter extends HomeTabIndicatorAdapter {
    private final List<TabInfo> tabs;

    public HomeTabAdapter(Context context, List<TabInfo> tabs) {
        super(context, tabs);
        this.tabs = tabs;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        // The index is looked up in the same list given to the superclass, so the reported TabInfo
        // matches the tapped tab.
        setOnItemClickListener(index -> listener.onTabSelected(tabs.get(index), index));
    }

    public interface OnTabSelectedListener {
        void onTabSelected(TabInfo tabInfo, int position);
    }
}
