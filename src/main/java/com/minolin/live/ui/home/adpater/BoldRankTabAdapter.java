/*
 * Builds rank tab titles for a CommonNavigator from plain strings, using the ly_indicator_rank
 * layout and no shared pager indicator. Each title view has its own indicator view, colored once
 * at build time and made visible on selection. Selection also switches the title between two fixed
 * text colors while it stays bold at 17. Taps on a tab's background pass its index to the
 * OnTabClickListener when one is set.
 */
package com.minolin.live.ui.home.adpater;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.minolin.live.R;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

public class BoldRankTabAdapter extends CommonNavigatorAdapter {
    private Context context;
    /**
     * Raw List of String titles; getTitleView casts each element back to String.
     */
    private List titles;
    private int bottomMargin;

    private int normalColorRes = R.color.color_222222;
    private int selectedColorRes = R.color.color_bf8749;
    private int offset = 0;

    private int textSize = 16;
    private Typeface typeface = Typeface.DEFAULT;

    private OnTabClickListener tabClickListener;

    public BoldRankTabAdapter(Context context, List<String> titles, int bottomMargin) {
        this.context = context;
        this.titles = titles;
        this.bottomMargin = bottomMargin;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // No shared indicator is built; the per-title indicator view shows which tab is selected.
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

        commonPagerTitleView.setContentView(R.layout.ly_indicator_rank);

        final TextView titleView = commonPagerTitleView.findViewById(R.id.tv_name_ind);
        // The title starts at 16 dp and changes to 17 only after the first onSelected or
        // onDeselected callback.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // Adds one space of padding on each side; every element must be a String or the cast
        // throws.
        titleView.setText(" " + (String) titles.get(index) + " ");

        View indicatorView = commonPagerTitleView.findViewById(R.id.indicator);
        // Same color as the selected text in onSelected, so the bar and the active title match.
        indicatorView.setBackgroundColor(Color.parseColor("#4A2A04"));
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {


            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }


            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }

            @Override
            public void onSelected(int index, int totalCount) {
                // 开始颜色
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // setTextSize(float) uses sp units, unlike the dip call at build time, so the
                // 16-to-17 change is also a change of unit.
                titleView.setTextSize(17);
                titleView.setTextColor(Color.parseColor("#4A2A04"));
                indicatorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                // 结束后的颜色
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Deselected tabs stay bold at 17 as well; only the text color and the indicator's
                // visibility set them apart from the selected tab.
                titleView.setTextSize(17);
                titleView.setTextColor(Color.parseColor("#93754E"));
                indicatorView.setVisibility(View.INVISIBLE);
            }
        });
        // index is captured when the title is built, so the tap reports this tab's own position.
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
        // A later call replaces the listener; passing null stops taps from being forwarded.
        this.tabClickListener = tabClickListener;
    }
}
