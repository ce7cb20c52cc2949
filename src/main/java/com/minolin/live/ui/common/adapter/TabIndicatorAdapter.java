/*
 * Supplies the title views for a tab strip built from a list of TabInfo, one title per list entry
 * and no separate sliding indicator. Each title view inflates a small layout and switches its own
 * underline background and text colour when the navigator reports it selected or deselected. Taps
 * on a title are forwarded by position to an optional TabClickListener.
 */
package com.minolin.live.ui.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.minolin.core.home.TabInfo;
import com.minolin.live.R;
import com.minolin.live.ui.home.adpater.TabClickListener;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

public class TabIndicatorAdapter extends CommonNavigatorAdapter {

    /**
     * Raw list holding TabInfo items; getTitleView casts each entry back to TabInfo.
     */
    private List tabs;
    private Context context;
    private TabClickListener listener;
    private boolean enabled = true;

    public TabIndicatorAdapter(Context context, List<TabInfo> list) {
        this.context = context;
        tabs = list;
    }

    /**
     * Reads listener at click time, so a listener set after the titles were built still receives
     * clicks; with none set a click does nothing.
     */
    private void onTabClicked(int pos, View view) {
        if (listener != null) {
            listener.onTabClick(pos);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs, so no title views are requested.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // No shared indicator is drawn; selection shows through each title's own view_ind
        // background instead.
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.ly_indicator_common);
        TextView nowTitle = commonPagerTitleView.findViewById(R.id.tv_name_ind);
        View viewInd = commonPagerTitleView.findViewById(R.id.view_ind);
        nowTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // String concatenation turns a null name into the text "null" rather than throwing.
        nowTitle.setText("" + ((TabInfo) tabs.get(index)).getName());
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                viewInd.setBackgroundResource(R.drawable.bg_home_indicator_select);
                nowTitle.setTextColor(Color.parseColor("#343228"));
            }

            @Override
            public void onEnter(int index, int totalCount, float rate, boolean commonPager) {
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                viewInd.setBackgroundResource(R.drawable.bg_home_indicator_unselect);
                // Unselected titles use a colour resource, while the selected colour is a fixed
                // hex value.
                nowTitle.setTextColor(TabIndicatorAdapter.this.context.getResources().getColor(R.color.color_FF6A6A6A));
            }

            @Override
            public void onLeave(int index, int totalCount, float rate, boolean commonPager) {
            }
        });

        // Only the indicator_bg_ll area is clickable; index is the position captured when this
        // view was built.
        commonPagerTitleView.findViewById(R.id.indicator_bg_ll).setOnClickListener(view -> onTabClicked(index, view));

        return commonPagerTitleView;
    }

    public void setListener(TabClickListener listener) {
        this.listener = listener;
    }
}
