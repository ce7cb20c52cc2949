package com.minolin.live.ui.home.adpater;

import android.content.Context;

import com.minolin.core.home.TabInfo;

import java.util.List;

/**
 * The bill screens' tab strip: BillTabAdapter's tabs, a tap reported as the tab to select.
 */
public class TabNavigatorAdapter extends BillTabAdapter {

    public TabNavigatorAdapter(Context context, List<TabInfo> tabInfos, int bottomMargin) {
        super(context, tabInfos, bottomMargin);
    }

    public void setTabSelectListener(TabSelectListener listener) {
        setOnTabClickListener(listener::selectTab);
    }

    public interface TabSelectListener {
        void selectTab(int position);
    }
}
