/*
 * Supplies plain text tab titles for a navigator with no line indicator. The selected title is
 * shown bold at 19dip and fully opaque; the others are normal weight, 15dip and 60% opacity. Taps
 * on a title's background area report the tab index to the registered TextIndicatorClickListener.
 * Created TextViews are kept so that setTitleColor can recolor them all at once.
 */
package com.minolin.live.ui.home.adpater;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.minolin.live.R;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class TextIndicatorAdapter extends CommonNavigatorAdapter {

    private List titles;
    private TextIndicatorClickListener onIndicatorClickListener;
    /**
     * TextViews in creation order; these are the only views setTitleColor reaches.
     */
    private List titleViews = new ArrayList();

    public TextIndicatorAdapter(List<String> titles) {
        this.titles = titles;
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
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.ly_indicator_main);
        final TextView tvName = commonPagerTitleView.findViewById(R.id.tv_name_ind);
        // Starts at the deselected 15dip size; only the weight, size and alpha change with
        // selection.
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tvName.setText(" " + (String) titles.get(index) + " ");
        titleViews.add(tvName);
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onDeselected(int index, int totalCount) {
                tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tvName.setAlpha(0.6f);
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }

            @Override
            public void onSelected(int index, int totalCount) {
                tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Selection enlarges the text from 15 to 19dip instead of changing its color.
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
                tvName.setAlpha(1f);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }
        });
        // Only indicator_bg_ll takes the tap; index is the tab position this view was built for.
        commonPagerTitleView.findViewById(R.id.indicator_bg_ll).setOnClickListener((v) -> onItemClick(index,v));
        return commonPagerTitleView;
    }

    private void onItemClick(int index,View view) {
        if (onIndicatorClickListener != null) {
            onIndicatorClickListener.onIndicatorClick(index);
        }
    }

    public void setOnIndicatorClickListener(TextIndicatorClickListener listener) {
        this.onIndicatorClickListener = listener;
    }

    public interface TextIndicatorClickListener {
        void onIndicatorClick(int index);
    }

    /**
     * Applies only to title views already created; a title built after this call keeps its layout
     * color, so this must run after the navigator has created its titles.
     */
    public void setTitleColor(int color) {
        for (int i = 0; i < titleViews.size(); i++) {
            ((TextView) titleViews.get(i)).setTextColor(color);
        }
    }
}
