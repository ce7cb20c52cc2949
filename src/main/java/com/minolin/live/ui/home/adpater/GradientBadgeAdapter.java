/*
 * Supplies the title views and the line indicator for a tab navigator whose titles come from a
 * list of strings. Each title is a bold TextView painted with a horizontal two-color gradient
 * shader while selected. When deselected it switches to normal weight, no shader and translucent
 * white. Taps on a title's background area are forwarded with the tab index to the registered
 * GradientIndicatorClickListener. Title views are kept in creation order so updateTitles can
 * rewrite their text in place.
 */
package com.minolin.live.ui.home.adpater;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.minolin.live.R;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class GradientBadgeAdapter extends CommonNavigatorAdapter {

    private List titles;

    private Context context;

    /**
     * Text size in sp for the title text; zero or a negative value keeps the size from the layout.
     */
    private int textSize;
    /**
     * Read only when getIndicator builds the indicator, so setMode must be called before the
     * navigator asks for it.
     */
    private int mode = 0;
    private GradientIndicatorClickListener listener;
    /**
     * TextViews appended in the order getTitleView creates them; updateTitles addresses them by
     * that position.
     */
    private List titleViews = new ArrayList();

    private LinearGradient gradient;

    public GradientBadgeAdapter(Context context, List<String> titles, int textSize) {
        this.context = context;
        this.titles = titles;
        this.textSize = textSize;
    }

    @Override
    public int getCount() {
        if (titles == null) {
            return 0;
        }
        return titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(mode);
        indicator.setLineHeight(context.getResources().getDimension(R.dimen.dp_2));
        indicator.setLineWidth(context.getResources().getDimension(R.dimen.dp_16));
        // The line is 2dp tall and 16dp wide; a corner radius of 100dp, far above the height,
        // rounds both ends fully.
        indicator.setRoundRadius(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(100f));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.2f));
        indicator.setColors(Color.parseColor("#D3A96B"));
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.ly_indicator_badge);

        final TextView tvName = commonPagerTitleView.findViewById(R.id.tv_name_ind);
        // Titles are padded with one space on each side, so "Hot" is shown as " Hot ".
        tvName.setText(" " + (String) titles.get(index) + " ");
        if (textSize > 0) {
            tvName.setTextSize(textSize);
        }
        // The gradient span grows with text length at 10 pixels per character: " Hot " has 5
        // characters, so the gradient runs from x=0 to x=50.
        int endLimit = tvName.getText().length() * 10;
        tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // MIRROR tiling reflects the gradient past endLimit, so text wider than the span
        // alternates between the two colors instead of clamping to the last one. Every new title
        // starts bold and gradient-painted like a selected one until the navigator reports its
        // state.
        final LinearGradient tabGradient = new LinearGradient(0, 0, endLimit, 0, new int[]{
                Color.parseColor("#D3A96B"),
                Color.parseColor("#F8D8BA")}, new float[]{0f, endLimit}, Shader.TileMode.MIRROR);
        gradient = tabGradient;
        tvName.getPaint().setShader(tabGradient);

        titleViews.add(tvName);

        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onDeselected(int index, int totalCount) {

                tvName.setSelected(false);
                tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // The shader is cleared so that the plain text color set next is what gets drawn.
                tvName.getPaint().setShader(null);
                tvName.setTextColor(Color.parseColor("#ccffffff"));
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }

            @Override
            public void onSelected(int index, int totalCount) {
                tvName.setSelected(true);
                tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvName.setTextColor(Color.parseColor("#ffffff"));
                // Re-applies this tab's own gradient captured above, not the shared gradient
                // field.
                tvName.getPaint().setShader(tabGradient);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }
        });

        // Only the indicator_bg_ll area reacts to taps, and nothing here changes the navigator's
        // selection; that is left to the listener.
        commonPagerTitleView.findViewById(R.id.indicator_bg_ll).setOnClickListener((v) -> onItemClick(index, v));

        return commonPagerTitleView;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private void onItemClick(int index, View view) {
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }

    public void setOnIndicatorClickListener(GradientIndicatorClickListener listener) {
        this.listener = listener;
    }

    public interface GradientIndicatorClickListener {
        void onTabSelected(int index);
    }

    /**
     * Does nothing for a null or empty list. The new list replaces titles, and text is set only on
     * views already created, by position; titles beyond that count appear only when getTitleView
     * next runs. Text set here carries no space padding.
     */
    public void updateTitles(List titles) {
        if (titles != null && titles.size() > 0) {
            this.titles = titles;
            for (int i = 0; i < this.titles.size(); i++) {
                if (i < titleViews.size()) {
                    ((TextView) titleViews.get(i)).setText((CharSequence) this.titles.get(i));
                }
            }
        }
    }
}
