/*
 * Turns a list of string titles into newcomer-page tabs for a CommonNavigator, using the
 * ly_indicator_newcomer layout and no shared indicator. A selected tab shows its state through a
 * changed title color and a shape drawable set as the view_ind background, which deselection
 * clears again. The scroll-progress callbacks do nothing. Tapping a tab's background reports its
 * index to the OnTabClickListener when one is set.
 */
package com.minolin.live.ui.home.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.minolin.live.R;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

/**
 * 新手
 *
 */
public class NewcomerTabAdapter extends CommonNavigatorAdapter {
    private Context context;
    private List titles;

    private OnTabClickListener tabClickListener;

    public NewcomerTabAdapter(Context context, List<String> tabInfos) {
        this.context = context;
        this.titles = tabInfos;
    }

    @Override
    public int getCount() {
        // A null list yields no tabs.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {

        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.ly_indicator_newcomer);
        View indicatorView = commonPagerTitleView.findViewById(R.id.view_ind);
        final TextView titleView = commonPagerTitleView.findViewById(R.id.tv_name_ind);
        // Each element must be a String; it is shown with one space of padding on each side.
        titleView.setText(" " + (String) titles.get(index) + " ");
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }

            @Override
            public void onLeave(int i, int i1, float v, boolean b) {
            }

            @Override
            public void onSelected(int i, int i1) {
                titleView.setTextColor(Color.parseColor("#4A2A04"));
                // The highlight is drawn as the indicator's background rather than by toggling
                // visibility, so view_ind stays in the layout for every tab.
                indicatorView.setBackgroundResource(R.drawable.shape_white_r_20);
            }

            @Override
            public void onDeselected(int i, int i1) {
                titleView.setTextColor(Color.parseColor("#ffffff"));
                // Resource ID 0 removes the background, leaving the indicator view empty but still
                // laid out.
                indicatorView.setBackgroundResource(0);
            }
        });
        // index is captured when the title is built, so each tab reports its own position.
        commonPagerTitleView.findViewById(R.id.indicator_bg_ll).setOnClickListener(v -> onItemClick(index, v));
        return commonPagerTitleView;
    }

    private void onItemClick(int position, View view) {
        if (tabClickListener != null) {
            tabClickListener.onTabClick(position);
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    public void setOnTabClickListener(OnTabClickListener tabClickListener) {
        // Replaces any earlier listener; passing null turns click forwarding off.
        this.tabClickListener = tabClickListener;
    }

}
