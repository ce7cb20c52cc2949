/*
 * Builds relationship tabs from TabInfo, each inflated from ly_indicator_relationship with a name,
 * an icon chosen by tab id, and a red dot. Each red dot is appended to redDots as its title is
 * built, and setRedDotVisible later toggles it by position. Selection clears the background of the
 * title's layout, and deselection gives it a rounded shape. Taps on that layout go to
 * TabClickListener by index.
 */
package com.minolin.live.ui.home.adpater;

import android.content.Context;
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

public class RelationshipIndicatorAdapter extends CommonNavigatorAdapter {

    private List<TabInfo> tabs;
    /**
     * Holds one red-dot view per getTitleView call, in call order. setRedDotVisible finds a tab's
     * dot by its position here.
     */
    private List redDots = new ArrayList();
    private TabClickListener listener;


    public RelationshipIndicatorAdapter(List<TabInfo> tabs) {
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
        // Null because each title shows its state through its own background.
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.ly_indicator_relationship);
        final View bgLayout = commonPagerTitleView.findViewById(R.id.indicator_bg_ll);
        final TextView nameView = commonPagerTitleView.findViewById(R.id.tv_name_ind);
        final ImageView iv_tab = commonPagerTitleView.findViewById(R.id.iv_tab);
        final View reddot = commonPagerTitleView.findViewById(R.id.red_dot);

        // The dot must be stored before the title is returned, so setRedDotVisible can reach it
        // once the title exists.
        redDots.add(reddot);
        // The DIP unit keeps this 12-unit size fixed regardless of the font-scale setting.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        nameView.setText(tabs.get(index).getName() + "");

        // Ids 0, 1 and 2 each pick their own drawable. Any other id keeps whatever image the
        // layout declares.
        if (tabs.get(index).getId() == 0) {
            iv_tab.setImageResource(R.drawable.tab_follow);
        } else if (tabs.get(index).getId() == 1) {
            iv_tab.setImageResource(R.drawable.tab_fans);
        } else if (tabs.get(index).getId() == 2) {
            iv_tab.setImageResource(R.drawable.tab_friends);
        }


        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onSelected(int index, int totalCount) {
                // Resource 0 removes the background, so the selected tab has none, while
                // deselected tabs get the rounded shape.
                bgLayout.setBackgroundResource(0);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                bgLayout.setBackgroundResource(R.drawable.shape_f7f7f8_r_12);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }

        });
        // This is the same view as bgLayout, so the tap area is the layout whose background
        // changes.
        commonPagerTitleView.findViewById(R.id.indicator_bg_ll).setOnClickListener((view) ->
                onItemClick(index, view));

        return commonPagerTitleView;
    }

    /**
     * An index with no built title yet is ignored. For example, with 3 titles built, index 3 does
     * nothing. A negative index still reaches List.get and throws.
     */
    public void setRedDotVisible(int index, boolean hasData) {
        if (index < redDots.size()) {
            View redDot = (View) redDots.get(index);
            redDot.setVisibility(hasData ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Replaces any earlier listener. Null turns tap reporting off.
     */
    public void setOnItemClickListener(TabClickListener listener) {
        this.listener = listener;
    }
}
