/*
 * Supplies a tab strip in which each title is a scale-transition text view that blends between a
 * normal and a selected color. A single rounded line indicator slides beneath the titles. Colors
 * are resource ids, resolved with the Context stored at construction rather than the one the
 * navigator passes in. Mode and normal color are read only when the indicator and titles are
 * created, so setMode and setNormalColor must be called before the navigator builds its views.
 * Title taps are reported by position to an optional OnTabClickListener.
 */
package com.minolin.live.ui.me.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.minolin.core.home.TabInfo;
import com.minolin.live.R;
import com.minolin.live.ui.widget.ScaleTransitionPagerTitleView;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

public class ScaleTabAdapter extends CommonNavigatorAdapter {
    /**
     * Used to resolve every color resource in this adapter, including inside getIndicator and
     * getTitleView, where a separate context parameter is also available.
     */
    private Context context;
    /**
     * Raw list of TabInfo items. Elements are cast to TabInfo when titles are built, and a null
     * list gives a count of zero.
     */
    private List tabs;
    private OnTabClickListener clickListener;

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    public ScaleTabAdapter(Context context, List<TabInfo> tabs, int tabSpacing) {
        this.context = context;
        this.tabs = tabs;
        this.tabSpacing = tabSpacing;
    }

    private int tabSpacing;
    /**
     * Color resource ids, not color values. They are converted with ContextCompat.getColor each
     * time a view is created.
     */
    private int normalColor = R.color.color_50FFFFFF;
    private int selectedColor = R.color.color_FDC670;
    private int lineColor = R.color.color_FDC670;
    /**
     * Passed unchanged to LinePagerIndicator.setMode when the indicator is built.
     */
    private int mode = 0;
    private int textSize = 14;
    private Typeface typeface = Typeface.DEFAULT;


    @Override
    public int getCount() {
        if (tabs == null) {
            return 0;
        }
        return tabs.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // The line is 3 dp high and 14 dp wide. Its 100 dp corner radius exceeds half the height,
        // which gives fully rounded ends.
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(mode);
        indicator.setLineHeight(DensityUtil.dp2px(3.0f));
        indicator.setLineWidth(DensityUtil.dp2px(14.0f));
        indicator.setRoundRadius(DensityUtil.dp2px(100.0f));
        // The start and end of the line use different interpolators, accelerating and decelerating
        // with factor 1.2, so the line stretches and then contracts as it moves between tabs.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.2f));
        indicator.setColors(ContextCompat.getColor(this.context, lineColor));
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
        titleView.setNormalColor(ContextCompat.getColor(this.context, normalColor));
        titleView.setSelectedColor(ContextCompat.getColor(this.context, selectedColor));
        // With a minimum scale of 1.0, unselected titles stay at full size, so only the color
        // changes between states.
        titleView.setMinScale(1.0f);
        titleView.setTextSize(textSize);
        titleView.setTypeface(typeface);
        titleView.setText(((TabInfo) tabs.get(index)).getName());
        // The tab index captured here is the position reported to the listener.
        titleView.setOnClickListener(view -> onTabClick(index, view));
        return titleView;
    }

    private void onTabClick(int position, View view) {
        if (clickListener != null) {
            clickListener.onTabClick(position);
        }
    }

    /**
     * Takes effect only for an indicator created after this call.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Expects a color resource id. Titles that already exist keep their old color.
     */
    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setClickListener(OnTabClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
