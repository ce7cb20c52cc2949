/*
 * Supplies tab titles for a magic-indicator CommonNavigator, one title view per TabInfo, each
 * inflated from the ly_indicator_bill layout. As the pager scrolls, onEnter and onLeave fade the
 * title color between two fixed colors. Each tab's own view_ind bar is shown on selection and
 * hidden on deselection. A tap on the tab's background forwards its index to the registered
 * OnTabClickListener. The selected color and bottom margin configure the LinePagerIndicator that
 * getIndicator builds.
 */
package com.minolin.live.ui.home.adpater;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.minolin.core.home.TabInfo;
import com.minolin.live.R;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import com.minolin.framework.util.util.ScreenUtils;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import java.util.List;

public class BillTabAdapter extends CommonNavigatorAdapter {
    private Context context;
    /**
     * Raw List that holds TabInfo items; getTitleView casts each element back to TabInfo.
     */
    private List tabInfos;
    /**
     * Pixel value that getIndicator copies into the indicator's layout params as the bottom
     * margin.
     */
    private int bottomMargin;

    private int normalColorRes = R.color.color_999999;
    private int selectedColorRes = R.color.color_1A1A1A;

    private int textSize = 16;
    private Typeface typeface = Typeface.DEFAULT;

    /**
     * Null until setOnTabClickListener is called; onItemClick ignores taps made before then.
     */
    private OnTabClickListener tabClickListener;

    public BillTabAdapter(Context context, List<TabInfo> tabInfos, int bottomMargin) {
        this.context = context;
        this.tabInfos = tabInfos;
        this.bottomMargin = bottomMargin;
    }

    @Override
    public int getCount() {
        // A null list reports zero tabs, so no titles are requested.
        return tabInfos == null ? 0 : tabInfos.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(2);
        // Sizes are in dp and are converted with the adapter's own context rather than the one
        // passed in: a 2.5 dp height, a 1.25 dp corner radius (half the height) and a 27 dp line
        // width.
        indicator.setLineHeight(ScreenUtils.dip2px(this.context, 2.5));
        indicator.setRoundRadius(ScreenUtils.dip2px(this.context, 1.25));
        indicator.setLineWidth(ScreenUtils.dip2px(this.context, 27.0));
        int indicatorColor = ContextCompat.getColor(this.context, selectedColorRes);
        indicator.setColors(indicatorColor);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.bottomMargin = bottomMargin;
        indicator.setLayoutParams(layoutParams);
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        // load custom layout
        commonPagerTitleView.setContentView(R.layout.ly_indicator_bill);

        final TextView titleView = commonPagerTitleView.findViewById(R.id.tv_name_ind);

        View indicatorView = commonPagerTitleView.findViewById(R.id.view_ind);
        // index must lie in 0..getCount()-1, otherwise List.get throws.
        titleView.setText(((TabInfo) tabInfos.get(index)).getName());

        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                // enterPercent runs from 0 to 1 as the tab becomes current, blending
                // color_67ffffff toward white; at 0.5 the text sits halfway between the two.
                int color = ColorUtils.blendARGB(ContextCompat.getColor(BillTabAdapter.this.context, R.color.color_67ffffff),
                        ContextCompat.getColor(BillTabAdapter.this.context, R.color.white), enterPercent);
                titleView.setTextColor(color);
            }

            @Override
            public void onLeave(int i, int i1, float v, boolean b) {
                // Mirror of onEnter: v is the leave fraction, so the color moves from white back
                // to color_67ffffff as the tab scrolls away.
                int color = ColorUtils.blendARGB(ContextCompat.getColor(BillTabAdapter.this.context, R.color.white),
                        ContextCompat.getColor(BillTabAdapter.this.context, R.color.color_67ffffff), v);
                titleView.setTextColor(color);
            }

            @Override
            public void onSelected(int i, int i1) {
                // The layout's own view_ind bar marks the selected tab, separately from any
                // LinePagerIndicator.
                indicatorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDeselected(int i, int i1) {
                // INVISIBLE keeps the bar's space, so the title does not shift when selection
                // moves.
                indicatorView.setVisibility(View.INVISIBLE);
            }
        });
        // index is final and captured here, so each tab reports its own position; only the
        // indicator_bg_ll child carries the listener.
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

    /**
     * Replaces any earlier listener; passing null turns click forwarding off.
     */
    public void setOnTabClickListener(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    /**
     * 指示器颜色
     *
     * @param colorRes 指示器颜色资源ID
     */
    public void setSelectedColor(int colorRes) {
        // Only getIndicator reads this value, once, when it builds the indicator.
        this.selectedColorRes = colorRes;
    }

    /**
     * 文字大小
     *
     * @param textSize 文字大小
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
