/*
 * Supplies plain text tabs to a CommonNavigator with no indicator line. Each tab inflates its own
 * layout, shows its title padded with spaces, and marks selection by turning bold at full opacity,
 * or normal weight at 0.3 alpha when deselected. Clicks on a tab's background view are forwarded
 * by index to an optional TabClickListener.
 */
package com.minolin.live.ui.home.adpater;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.minolin.live.R;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

public class LuckyBagTabAdapter extends CommonNavigatorAdapter {

    private List titles;
    private TabClickListener tabClickListener;

    public LuckyBagTabAdapter(List<String> list) {
        this.titles = list;
    }

    private void onTitleClick(int index, View view) {
        if(tabClickListener != null) {
            tabClickListener.onTabClick(index);
        }
    }

    @Override
    public int getCount() {
        // A null title list yields zero tabs, so getTitleView is never asked for an index.
        return titles == null ? 0:titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Always null, so the navigator draws no underline under these tabs.
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.ly_indicator_lucky_bag);
        TextView titleText = (TextView) commonPagerTitleView.findViewById(R.id.tv_name_ind);
        // The padding spaces become part of the displayed text.
        titleText.setText(" "+ titles.get(index) + " ");
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onDeselected(int index, int totalCount) {
                titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // Alpha is applied to the whole TextView, so the dimming also covers any
                // background the view draws.
                titleText.setAlpha(0.3f);
            }

            @Override
            public void onSelected(int i, int i1) {
                titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleText.setAlpha(1.0f);
            }

            @Override
            public void onLeave(int i, int i1, float v, boolean b) {

            }

            @Override
            public void onEnter(int i, int i1, float v, boolean b) {

            }
        });

        // The index is captured when the view is built, so the click always reports this tab's
        // position even if the title list changes later.
        commonPagerTitleView.findViewById(R.id.indicator_bg_ll).setOnClickListener(v -> onTitleClick(index, v));
        return commonPagerTitleView;
    }

    public void setOnTabClickListener(TabClickListener listener) {
        this.tabClickListener = listener;
    }

    public interface TabClickListener {
        void onTabClick(int position);
    }
}
