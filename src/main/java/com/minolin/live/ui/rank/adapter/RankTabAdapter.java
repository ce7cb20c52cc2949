/*
 * Feeds a CommonNavigator with one title view per TabInfo and a fixed-width line indicator. The
 * navigator calls onSelected and onDeselected to switch a title between bold dark and regular
 * half-transparent text. A tap on a title only reports its index to the registered listener.
 */
package com.minolin.live.ui.rank.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import com.minolin.core.home.TabInfo;
import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import java.util.List;

/**
 * Text tabs of the rank pages (day, week, total...): the selected title bold and dark with a short
 * line under it, the others grey; a tap tells the listener the tab's position.
 */
public class RankTabAdapter extends CommonNavigatorAdapter {
    /**
     * A null list is allowed and yields no tabs.
     */
    private final List<TabInfo> tabs;
    private OnTabSelectListener listener;

    public RankTabAdapter(Context context, List<TabInfo> tabs) {
        this.tabs = tabs;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The navigator only asks for titles below this count, which keeps tabs.get(index) in
        // range.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // A new title view and TextView are built on every call; nothing is reused between
        // indexes.
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // The size is 16 sp, since setTextSize(float) uses scaled pixels.
        textView.setTextSize(16);
        textView.setText(tabs.get(index).getName());
        titleView.addView(textView);
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int i, int totalCount) {
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                // This colour is opaque; the deselected colour below is the same colour with alpha
                // 0x80, about half transparent.
                textView.setTextColor(Color.parseColor("#222222"));
            }

            @Override
            public void onDeselected(int i, int totalCount) {
                textView.setTypeface(Typeface.DEFAULT);
                textView.setTextColor(Color.parseColor("#80222222"));
            }

            // Leave and enter progress are ignored, so colours jump on selection rather than
            // blending during a swipe.
            @Override
            public void onLeave(int i, int totalCount, float leavePercent, boolean leftToRight) {
            }

            @Override
            public void onEnter(int i, int totalCount, float enterPercent, boolean leftToRight) {
            }
        });
        // The click neither selects the tab nor moves any pager here; with no listener set, the
        // tap has no effect.
        titleView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTabSelected(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // In MODE_EXACTLY the line keeps the given width under every title, whatever the title's
        // length.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(ScreenUtils.dip2px(context, 16));
        indicator.setLineHeight(ScreenUtils.dip2px(context, 3));
        // A radius of 1.5 dp is half the 3 dp height, so the line has fully rounded ends.
        indicator.setRoundRadius(ScreenUtils.dip2px(context, 1.5));
        indicator.setColors(Color.parseColor("#222222"));
        return indicator;
    }

    public interface OnTabSelectListener {
        void onTabSelected(int index);
    }
}
