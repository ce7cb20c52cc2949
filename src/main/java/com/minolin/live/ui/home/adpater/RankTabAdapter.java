/*
 * Produces rank tab titles for a CommonNavigator from string titles, reusing the ly_indicator_rank
 * layout without a shared indicator. A selected tab shows bold text, its own indicator view, and
 * either the color from setSelectedColor or a fixed dark default. A deselected tab returns to
 * normal weight and a semi-transparent color, with its indicator gone. selectedColorRes is read
 * inside onSelected, so a later change takes effect at the next selection. Tab taps forward the
 * index to the registered listener.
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

public class RankTabAdapter extends CommonNavigatorAdapter {
    private Context context;
    private List titles;
    private int bottomMargin;

    private int normalColorRes = R.color.color_222222;
    /**
     * 0 means no custom color; onSelected then falls back to #222222.
     */
    private int selectedColorRes = 0;
    private int offset = 0;

    private int textSize = 16;
    private Typeface typeface = Typeface.DEFAULT;

    private OnTabClickListener tabClickListener;

    public RankTabAdapter(Context context, List<String> titles, int bottomMargin) {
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
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

        commonPagerTitleView.setContentView(R.layout.ly_indicator_rank);

        final TextView titleView = commonPagerTitleView.findViewById(R.id.tv_name_ind);
        // The initial 16 is in dip, while the callbacks call setTextSize(float), which uses sp, so
        // the number stays 16 but the rendered size can change when the system font scale is not
        // 1.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setText(" " + (String) titles.get(index) + " ");

        View indicatorView = commonPagerTitleView.findViewById(R.id.indicator);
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
                titleView.setTextSize(16);
                // The resource is looked up on each selection through the constructor's context;
                // for example, after setSelectedColor(R.color.color_bf8749), the next tab selected
                // takes that color.
                titleView.setTextColor(selectedColorRes != 0
                        ? context.getResources().getColor(selectedColorRes)
                        : Color.parseColor("#222222"));
                indicatorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                // 结束后的颜色
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                titleView.setTextSize(16);
                // #80222222 is ARGB: an alpha of 0x80 is 128/255, about 50% opacity over the
                // default selected color.
                titleView.setTextColor(Color.parseColor("#80222222"));
                // GONE also frees the indicator's space, so a tab's layout can change size when it
                // loses selection.
                indicatorView.setVisibility(View.GONE);
            }
        });
        // index is captured when the title is built, so each tab reports its own position.
        commonPagerTitleView.findViewById(R.id.indicator_bg_ll).setOnClickListener(v -> onItemClick(index, v));
        return commonPagerTitleView;
    }

    private void onItemClick(int position, View view) {
        if (tabClickListener != null) {
            tabClickListener.onTabClick(position);
        }
    }

    public void setSelectedColor(int colorRes) {
        // Only later onSelected calls read this, so a tab that is already selected keeps its color
        // until it is selected again.
        this.selectedColorRes = colorRes;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }


    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    public void setOnTabClickListener(OnTabClickListener tabClickListener) {
        // Replaces any earlier listener; passing null turns click forwarding off.
        this.tabClickListener = tabClickListener;
    }

}
