/*
 * Builds the title views for a home tab strip from TabInfo entries, with no line indicator:
 * selection shows through each tab's own indicator view background and text color. The tab at
 * regionTabIndex shows a region icon and name taken from the region fields instead of its TabInfo
 * name. The tab at hotTabIndex keeps a hot icon visible in both states. updateRegion stores new
 * region values for later title creation and redraws the already created region tab, using the
 * regionSelected flag that the selection callbacks keep current. Taps are forwarded with the tab
 * index to the TabClickListener.
 */
package com.minolin.live.ui.home.adpater;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minolin.core.home.TabInfo;
import com.minolin.core.home.model.YYHomeModel;
import com.minolin.live.R;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import com.minolin.live.utils.ImageLoader;

import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class RegionTabAdapter extends CommonNavigatorAdapter {

    private Context context;
    private List tabs;
    private TabClickListener tabClickListener;
    /**
     * Defaults used by the two-argument constructor: the hot tab comes first and the region tab
     * third.
     */
    private int hotTabIndex = 0;
    private int regionTabIndex = 2;
    private String allRegionName;
    /**
     * URL of the region icon, loaded only when regionName is non-empty.
     */
    private String regionIconUrl;
    private String regionName;
    /**
     * Whole title views in creation order; updateRegion assumes position regionTabIndex holds the
     * region tab, which is true when the titles were created once in index order.
     */
    private List titleViews = new ArrayList();
    private boolean showRegionTab = true;
    /**
     * Tracks whether the region tab is currently selected so updateRegion can pick the matching
     * arrow drawable.
     */
    private boolean regionSelected = false;

    public RegionTabAdapter(Context context, List<TabInfo> titles) {
        this(context, titles, 0, 2);
    }

    public RegionTabAdapter(Context context, List<TabInfo> titles, int hotTabIndex, int regionTabIndex) {
        this.context = context;
        this.tabs = titles;
        this.hotTabIndex = hotTabIndex;
        this.regionTabIndex = regionTabIndex;
    }

    @Override
    public int getCount() {
        if (tabs == null) {
            return 0;
        }
        return tabs.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // No shared indicator is drawn; each title's view_ind background changes instead.
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.ly_indicator_home1);
        titleViews.add(commonPagerTitleView);
        final TextView tvName = commonPagerTitleView.findViewById(R.id.tv_name_ind);
        final View indicatorView = commonPagerTitleView.findViewById(R.id.view_ind);
        final View hotIcon = commonPagerTitleView.findViewById(R.id.ic_hot);
        final ImageView regionIcon = commonPagerTitleView.findViewById(R.id.ic_country);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The region tab ignores its TabInfo name and shows a trailing arrow. Its label follows
        // the same three cases as updateRegion: for example allRegionName "All" with an empty
        // regionName gives the all-region icon and "All".
        if (index == regionTabIndex) {
            regionIcon.setVisibility(View.VISIBLE);
            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_tab_arrow, 0);
            if (TextUtils.isEmpty(allRegionName) && TextUtils.isEmpty(regionName)) { //两个都没设
                regionIcon.setImageResource(R.drawable.ic_sau);
                tvName.setText(YYHomeModel.getInstance().curSimpleCode);
            } else if (TextUtils.isEmpty(regionName)) { //没选择地区
                regionIcon.setImageResource(R.drawable.ic_all_region);
                tvName.setText(allRegionName + "");
            } else {
                ImageLoader.loadImageSized(regionIconUrl, regionIcon, 50, 50);
                tvName.setText(regionName + "");
            }
        } else {
            regionIcon.setVisibility(View.GONE);
            // Other tabs show their TabInfo name and clear any compound drawables.
            tvName.setText(((TabInfo) tabs.get(index)).getName() + "");
            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }

        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onDeselected(int index, int totalCount) {
                // Deselected tabs get the unselected indicator background and the color_FF6A6A6A
                // text color.
                indicatorView.setBackgroundResource(R.drawable.bg_home_indicator_unselect);
                tvName.setTextColor(RegionTabAdapter.this.context.getResources().getColor(R.color.color_FF6A6A6A));
                // The hot tab keeps its icon visible in the unselected state; every other tab
                // hides it.
                if (index == hotTabIndex) {
                    hotIcon.setSelected(false);
                    hotIcon.setVisibility(View.VISIBLE);
                } else {
                    hotIcon.setVisibility(View.GONE);
                }
                // Clearing regionSelected here keeps updateRegion's arrow choice in step with the
                // strip.
                if (index == regionTabIndex) {
                    regionSelected = false;
                    tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_tab_arrow, 0);
                }
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }

            @Override
            public void onSelected(int index, int totalCount) {
                indicatorView.setBackgroundResource(R.drawable.bg_home_indicator_select);
                tvName.setTextColor(Color.parseColor("#343228"));
                if (index == hotTabIndex) {
                    hotIcon.setSelected(true);
                    hotIcon.setVisibility(View.VISIBLE);
                } else {
                    hotIcon.setVisibility(View.GONE);
                }
                if (index == regionTabIndex) {
                    // Setting regionSelected here lets a later updateRegion draw the selected
                    // arrow.
                    regionSelected = true;
                    tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_tab_arrow_select, 0);
                }
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }
        });
        commonPagerTitleView.findViewById(R.id.indicator_bg_ll).setOnClickListener(view -> onTabClick(index, view));
        return commonPagerTitleView;
    }

    /**
     * The parameters map to allRegionName, regionIconUrl and regionName. They are stored first so
     * that a region tab built later by getTitleView uses them. The existing region tab is redrawn
     * only once at least regionTabIndex + 1 title views exist, which means at least 3 with the
     * default index 2.
     */
    public void updateRegion(String name, String country, String region) {
        this.allRegionName = name;
        this.regionIconUrl = country;
        this.regionName = region;
        if (titleViews.size() > regionTabIndex) {
            CommonPagerTitleView commonPagerTitleView = (CommonPagerTitleView) titleViews.get(regionTabIndex);
            final View indicatorView = commonPagerTitleView.findViewById(R.id.view_ind);
            final ImageView regionIcon = commonPagerTitleView.findViewById(R.id.ic_country);
            regionIcon.setVisibility(View.VISIBLE);
            final TextView tvName = commonPagerTitleView.findViewById(R.id.tv_name_ind);
            // The arrow matches the selection state recorded by the title callbacks.
            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, regionSelected ? R.drawable.ic_tab_arrow_select : R.drawable.ic_tab_arrow, 0);
            // With neither name set, the default icon and curSimpleCode are shown. An empty region
            // shows the all-region icon with the given name. Otherwise the country URL is loaded as the icon.
            if (TextUtils.isEmpty(name) && TextUtils.isEmpty(region)) { //两个都没设
                regionIcon.setImageResource(R.drawable.ic_sau);
                tvName.setText(YYHomeModel.getInstance().curSimpleCode);
            } else if (TextUtils.isEmpty(region)) { //没选择地区
                regionIcon.setImageResource(R.drawable.ic_all_region);
                tvName.setText(name + "");
            } else {
                ImageLoader.loadImageSized(country, regionIcon, 50, 50);
                tvName.setText(region + "");
            }
        }
    }


    /**
     * Reports only the index; with no listener set, the tap is ignored.
     */
    private void onTabClick(int index, View view) {
        if (tabClickListener != null) {
            tabClickListener.onTabClick(index);
        }
    }

    public void setOnTabClickListener(TabClickListener onTabClickListener) {
        this.tabClickListener = onTabClickListener;
    }

}
