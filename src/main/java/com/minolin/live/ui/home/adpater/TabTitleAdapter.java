/*
 * Reuses HeadlineIndicatorAdapter's title views and changes only the gravity of each one's name
 * text. That gravity is read from titleGravity each time a title view is built, and taps are
 * forwarded as indices.
 */
package com.minolin.live.ui.home.adpater;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.minolin.core.home.TabInfo;
import com.minolin.live.R;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

/**
 * A tab strip of titles (HeadlineIndicatorAdapter's look) placed by the given gravity; a tap reports
 * the tab's index.
 */
public class TabTitleAdapter extends HeadlineIndicatorAdapter {
    /**
     * Stays CENTER until setTitleGravity is called.
     */
    private int titleGravity = Gravity.CENTER;

    public TabTitleAdapter(Context context, List<TabInfo> tabs, int extra) {
        super(context, tabs, extra);
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // The result is cast to View to find tv_name_ind, so the title view must be a View that
        // holds a TextView with that id.
        IPagerTitleView titleView = super.getTitleView(context, index);
        ((TextView) ((View) titleView).findViewById(R.id.tv_name_ind)).setGravity(titleGravity);
        return titleView;
    }

    /**
     * Only title views built after this call get the new gravity, so set it before the navigator
     * asks for titles.
     */
    public void setTitleGravity(int gravity) {
        this.titleGravity = gravity;
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        setOnItemClickListener(listener::onTabSelected);
    }

    public interface OnTabChangeListener {
        void onTabSelected(int index);
    }
}
