/*
 * Builds one CommonPagerTitleView per title, each holding a centered TextView whose color and
 * weight change when the navigator selects or deselects it. It also builds one LinePagerIndicator
 * in the selected text's color. Taps go to an optional OnTabClickListener, which is looked up at
 * the moment of the tap.
 */
package com.minolin.live.ui.me.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import java.util.List;

/**
 * Text tabs for a MagicIndicator: the selected title bold and dark, the others grey, a line under
 * the selected one; a tap reports the tab's index.
 */
public class TitleTabAdapter extends CommonNavigatorAdapter {
    /**
     * Receives the tapped tab's index; the adapter itself does not switch any page, so that is
     * left to the listener.
     */
    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    /**
     * Held as given, not copied; a null list yields no tabs.
     */
    private final List<String> titles;
    /**
     * May be null or set at any time; each tap reads the current value.
     */
    private OnTabClickListener listener;

    public TitleTabAdapter(Context context, List<String> titles) {
        this.titles = titles;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        TextView text = new TextView(context);
        text.setText(titles.get(index));
        text.setGravity(Gravity.CENTER);
        titleView.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Only selection changes restyle the text. onLeave and onEnter are empty, so no color or
        // weight blends while the pager scrolls between tabs.
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                // Same color as the indicator line set in getIndicator.
                text.setTextColor(Color.parseColor("#FF222222"));
                text.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                text.setTextColor(Color.parseColor("#FF999999"));
                text.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }
        });
        // The lambda captures this view's index, so each tab reports its own position.
        titleView.setOnClickListener(v -> {
            if (listener != null) listener.onTabClick(index);
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // The line is as wide as the title's content rather than the whole tab.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        // The line height is 3dp converted to pixels, kept as a float.
        indicator.setLineHeight(3 * context.getResources().getDisplayMetrics().density);
        indicator.setColors(Color.parseColor("#FF222222"));
        return indicator;
    }
}
