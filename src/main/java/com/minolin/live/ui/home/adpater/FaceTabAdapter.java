/*
 * Creates CommonNavigator title views for a list of TabInfo tabs using the
 * ly_indicator_face_main_tab layout. Each tab shows selection through its font weight, its opacity
 * and its own indicator view: bold at full alpha with the indicator visible when selected, normal
 * at 0.3 alpha with the indicator gone otherwise. The scroll-progress callbacks are empty, so
 * these changes happen all at once on select and deselect. Tapping a tab's background forwards its
 * index to the registered listener.
 */
package com.minolin.live.ui.home.adpater;

import android.content.Context;
import android.graphics.Typeface;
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

public class FaceTabAdapter extends CommonNavigatorAdapter {

    private List tabInfos;
    private List textViews = new ArrayList();
    private OnTabClickListener tabClickListener;

    public FaceTabAdapter(List<TabInfo> tabInfos) {
        this.tabInfos = tabInfos;
    }

    @Override
    public int getCount() {
        // A null tab list counts as zero tabs.
        return tabInfos == null ? 0 : tabInfos.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.ly_indicator_face_main_tab);

        final TextView titleView = commonPagerTitleView.findViewById(R.id.tv_name_ind);
        // Pads the name with one space on each side; the element must be a TabInfo or the cast
        // throws.
        titleView.setText(" " + ((TabInfo) tabInfos.get(index)).getName() + " ");
        textViews.add(titleView);

        View indicatorView = commonPagerTitleView.findViewById(R.id.indicator);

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
                titleView.setAlpha(1.0f);
                indicatorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDeselected(int i, int i1) {
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // 0.3 alpha dims unselected titles to 30% opacity without changing their color.
                titleView.setAlpha(0.3f);
                // GONE, rather than INVISIBLE as in BillTabAdapter and BoldRankTabAdapter, also
                // frees the indicator's space in the layout.
                indicatorView.setVisibility(View.GONE);
            }
        });
        // index is final and captured, so each tab's listener reports its own position.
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
