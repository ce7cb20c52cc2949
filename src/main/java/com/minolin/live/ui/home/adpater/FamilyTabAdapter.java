/*
 * Adapts a list of string titles into family-page tabs for a CommonNavigator, with a shared
 * LinePagerIndicator under the current tab. Each title view from ly_indicator_family pairs the
 * text with a rule icon that is shown only while the tab is selected. Tapping that icon opens a
 * rules dialog, but only on the first two tabs. Built TextViews are kept in textViews so that
 * setTitles can relabel tabs later without rebuilding them, and taps on a tab's background go to
 * the OnTabClickListener.
 */
package com.minolin.live.ui.home.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.minolin.live.R;
import com.minolin.live.ui.me.user.dialog.FamilyMemberRankRuleDialog;
import com.minolin.live.ui.me.user.dialog.FamilyMemberRuleDialog;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class FamilyTabAdapter extends CommonNavigatorAdapter {

    private List titles;

    /**
     * A value of 0 or below keeps the layout's own text size; a positive value is applied with
     * setTextSize(float), which uses sp.
     */
    private int textSize;

    /**
     * Only getIndicator reads indicatorMode, so setIndicatorMode must be called before the
     * navigator builds the indicator.
     */
    private int indicatorMode = 0;

    private OnTabClickListener tabClickListener;
    /**
     * Filled in build order, so entry i is tab i's TextView when titles are built once each,
     * starting from 0; setTitles relies on that mapping.
     */
    private List textViews = new ArrayList();


    public FamilyTabAdapter(List<String> titles, int textSize) {
        this.titles = titles;
        this.textSize = textSize;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(indicatorMode);
        // Height and width come from dimension resources, which getDimension returns already in
        // pixels.
        indicator.setLineHeight(context.getResources().getDimension(R.dimen.dp_2));
        // 设置线宽
        indicator.setLineWidth(context.getResources().getDimension(R.dimen.dp_16));
        // 设置圆角和切换动画
        indicator.setRoundRadius(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(100.0F));
        // Separate start and end interpolators shape how the line moves between tabs during a
        // scroll; a DecelerateInterpolator factor of 1.2 eases out more strongly than the default
        // of 1.0.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.2f));
        // 设置线的颜色
        indicator.setColors(Color.parseColor("#A56E2B"));
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        final CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        titleView.setContentView(R.layout.ly_indicator_family);
        final TextView title = titleView.findViewById(R.id.tv_name_ind);
        // Pads the title with one space on each side; setTitles later writes new titles without
        // this padding.
        title.setText(" " + (String) titles.get(index) + " ");
        final ImageView ivRule = titleView.findViewById(R.id.iv_rule);
        if (textSize > 0) {
            title.setTextSize(textSize);
        }
        textViews.add(title);
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }

            @Override
            public void onSelected(int index, int totalCount) {
                title.setSelected(true);
                // setSelected lets state-based drawables in the layout react, while
                // setTextColor(int) replaces any text color state list with one fixed color.
                title.setTextColor(Color.parseColor("#333333"));
                ivRule.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                title.setSelected(false);
                title.setTextColor(Color.parseColor("#999999"));
                // INVISIBLE keeps the icon's space, so the title does not shift when selection
                // moves.
                ivRule.setVisibility(View.INVISIBLE);
            }
        });
        titleView.findViewById(R.id.indicator_bg_ll).setOnClickListener(v -> onItemClick(index, v));

        ivRule.setOnClickListener(v -> {
            // Only tabs 0 and 1 open a rules dialog; on any other tab the icon is still shown when
            // selected, but a click on it does nothing.
            if (index == 0) {
                FamilyMemberRuleDialog.Companion.show(context);
            } else if (index == 1) {
                FamilyMemberRankRuleDialog.Companion.show(context);
            }
        });
        return titleView;
    }

    public void setIndicatorMode(int indicatorMode) {
        this.indicatorMode = indicatorMode;
    }

    public void setTitles(List titleList) {
        // Null or empty lists are ignored, and the current titles stay. For a non-empty list, each
        // index that already has a built TextView gets the new text, and getCount follows the new
        // size. For example, with 2 views built and 3 new titles, tabs 0 and 1 are relabeled, and
        // title 2 appears only when getTitleView builds it.
        if (titleList != null && titleList.size() > 0) {
            titles = titleList;
            for (int i = 0; i < titles.size(); i++) {
                if (i < textViews.size()) {
                    ((TextView) textViews.get(i)).setText((CharSequence) titles.get(i));
                }
            }
        }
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
