/*
 * Renders home tabs from a TabInfo list with no separate indicator. Each title is inflated from
 * ly_indicator_home1, shows its name at 15sp, and hides both the country image and the hot image.
 * Selection swaps the background of an inner view_ind and the name's text color. Every built title
 * is also appended to titleViews. Taps go by index to the shared TabClickListener interface.
 */
package com.minolin.live.ui.home.adpater;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minolin.core.home.TabInfo;
import com.minolin.live.R;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class HomeTabIndicatorAdapter extends CommonNavigatorAdapter {
    private Context context;
    private List<TabInfo> tabs;
    /**
     * Gets one entry per getTitleView call, in call order. Its positions match tab indices only if
     * each title is built once, in order.
     */
    private List titleViews = new ArrayList();
    private boolean visible = true;
    private TabClickListener listener;
    public HomeTabIndicatorAdapter(Context context, List<TabInfo> tabs) {
        this.context = context;
        this.tabs = tabs;
    }


    private void onItemClick(int index, View view) {
        if (listener != null) {
            listener.onTabClick(index);
        }
    }


    @Override
    public int getCount() {
        // A null tab list counts as zero tabs.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // No navigator indicator; the inner view_ind background marks the selection instead.
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.ly_indicator_home1);
        titleViews.add(commonPagerTitleView);
        final TextView nameView = commonPagerTitleView.findViewById(R.id.tv_name_ind);
        final View indView = commonPagerTitleView.findViewById(R.id.view_ind);
        final View hotImg = commonPagerTitleView.findViewById(R.id.ic_hot);
        final ImageView img_country = commonPagerTitleView.findViewById(R.id.ic_country);
        // The SP unit makes this size follow the user's font-scale setting.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        img_country.setVisibility(View.GONE);
        // Concatenating with "" turns a null name into the text "null" instead of failing.
        nameView.setText(tabs.get(index).getName()+ "");
        // Resource id 0 means no drawable, so this clears any start, top, end or bottom drawable
        // the layout declared.
        nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onDeselected(int index, int totalCount) {
                indView.setBackgroundResource(R.drawable.bg_home_indicator_unselect);
                // Inside the anonymous class, a bare context would mean getTitleView's parameter.
                // Qualifying with HomeTabIndicatorAdapter.this reads the field set in the
                // constructor.
                nameView.setTextColor(HomeTabIndicatorAdapter.this.context.getResources().getColor(R.color.color_FF6A6A6A));
                hotImg.setVisibility(View.GONE);

            }

            @Override
            public void onSelected(int index, int totalCount) {
                indView.setBackgroundResource(R.drawable.bg_home_indicator_select);
                nameView.setTextColor(Color.parseColor("#343228"));
                // The hot image stays hidden in the selected state as well as the deselected one.
                hotImg.setVisibility(View.GONE);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }

        });
        // A tap calls listener.onTabClick with this view's index. With no listener set, the tap
        // is dropped.
        commonPagerTitleView.findViewById(R.id.indicator_bg_ll).setOnClickListener((view) ->
                onItemClick(index, view));

        return commonPagerTitleView;
    }

    /**
     * Replaces any earlier listener. Null turns tap reporting off.
     */
    public void setOnItemClickListener(TabClickListener listener) {
        this.listener = listener;
    }
}
