/*
 * Builds message-page tab titles for a CommonNavigator and keeps handles to each tab's text,
 * indicator and red-dot views so the owner can restyle them after they are created. getTitleView
 * appends to three parallel lists in build order, which lets setIndicatorBackgroundColor,
 * setTitleTextColor and setRedDotVisible address tabs by position. Selection switches a tab to
 * bold 19 dp at full opacity with its indicator shown. Deselection returns it to normal 16 dp at
 * 0.6 opacity with the indicator gone. Taps on a tab's background go to the OnTabClickListener.
 */
package com.minolin.live.ui.home.adpater;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.minolin.core.home.TabInfo;
import com.minolin.live.R;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class MessageTabAdapter extends CommonNavigatorAdapter {

    private List tabInfos;
    /**
     * textViews, indicatorViews and redDotViews are appended together, so index i in each list
     * refers to the same tab when each title is built once, in order.
     */
    private List textViews = new ArrayList();
    private List indicatorViews = new ArrayList();
    private List redDotViews = new ArrayList();
    private OnTabClickListener tabClickListener;

    public MessageTabAdapter(List<TabInfo> tabInfos) {
        this.tabInfos = tabInfos;
    }

    @Override
    public int getCount() {
        return tabInfos == null ? 0 : tabInfos.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.ly_indicator_message);

        final TextView titleView = commonPagerTitleView.findViewById(R.id.tv_name_ind);
        // The 19 dp set at build time equals the selected size; deselection shrinks the title to
        // 16 dp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        titleView.setText(" " + ((TabInfo) tabInfos.get(index)).getName() + " ");

        textViews.add(titleView);

        View indicatorView = commonPagerTitleView.findViewById(R.id.indicator);
        indicatorViews.add(indicatorView);

        // 红点
        View redDotView = commonPagerTitleView.findViewById(R.id.red_dot);
        redDotViews.add(redDotView);

        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }

            @Override
            public void onLeave(int i, int i1, float v, boolean b) {
            }

            @Override
            public void onSelected(int i, int i1) {
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Both callbacks use COMPLEX_UNIT_DIP, so the change between 19 and 16 stays in
                // the same unit.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
                titleView.setAlpha(1.0f);
                indicatorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDeselected(int i, int i1) {
                // 结束后的颜色
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                // 0.6 alpha leaves unselected titles at 60% opacity over whatever color
                // setTitleTextColor applied.
                titleView.setAlpha(0.6f);
                indicatorView.setVisibility(View.GONE);
            }
        });
        commonPagerTitleView.findViewById(R.id.indicator_bg_ll).setOnClickListener(v -> onItemClick(index, v));
        return commonPagerTitleView;
    }

    private void onItemClick(int position, View view) {
        if (tabClickListener != null) {
            tabClickListener.onTabClick(position);
        }
    }

    /**
     * 设置指示器背景颜色
     *
     * @param color 颜色值
     */
    public void setIndicatorBackgroundColor(int color) {
        // Only views already built are recolored; titles created after this call keep the layout's
        // background.
        for (int i = 0; i < indicatorViews.size(); i++) {
            ((View) indicatorViews.get(i)).setBackgroundColor(color);
        }
    }


    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    public void setOnTabClickListener(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    /**
     * The value goes straight to TextView.setTextColor(int), which takes a resolved ARGB color
     * value, and is applied only to titles built so far.
     */
    public void setTitleTextColor(int textColorRes) {
        for (int i = 0; i < textViews.size(); i++) {
            ((TextView) textViews.get(i)).setTextColor(textColorRes);
        }
    }

    public void setRedDotVisible(int index, boolean isVisible) {
        // Indices at or beyond the number of built tabs are ignored; index must not be negative,
        // since List.get would throw.
        if (index < redDotViews.size()) {
            ((View) redDotViews.get(index)).setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }
}
