/*
 * Shows rank tabs from a list of strings, with no navigator indicator. Each title is inflated from
 * ly_indicator_rank, and an inner indicator view is shown only while its tab is selected.
 * Selection also switches the name between bold with a solid color and normal with
 * half-transparent white. Taps on indicator_bg_ll go by index to a RankClickListener.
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

public class RankIndicatorAdapter extends CommonNavigatorAdapter {
    private RankClickListener listener;

    private Context context;
    /**
     * Raw list read by index in getTitleView. Null counts as zero tabs.
     */
    private List titles;
    private int normalColor = R.color.color_222222;
    private int selectedColor = R.color.color_bf8749;
    private int mode = 0;
    private int extra;
    private int textSize = 16;
    private Typeface typeface = Typeface.DEFAULT;

    public RankIndicatorAdapter(Context context, List<String> titles, int extra) {
        this.context = context;
        this.titles = titles;
        this.extra = extra;
    }


    private void onItemClick(int index, View view) {
        if (listener != null) {
            listener.onItemClick(index);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Null here because each title draws its own indicator view instead.
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.ly_indicator_rank);
        final TextView nameView = commonPagerTitleView.findViewById(R.id.tv_name_ind);
        // A DIP size ignores font scaling. The callbacks later call setTextSize(16), which uses
        // sp, so once a callback has run the size follows the font-scale setting.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        // Pads the title with one space each side, so "Day" becomes " Day ".
        nameView.setText(" "+titles.get(index)+" ");

        // Not declared final, but it is never reassigned, so the anonymous listener below can
        // still capture it.
        View indView = commonPagerTitleView.findViewById(R.id.indicator);

        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onDeselected(int index, int totalCount) {
                nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                nameView.setTextSize(16);
                // parseColor reads "#AARRGGBB", so this is white at alpha 0x80.
                nameView.setTextColor(Color.parseColor("#80ffffff"));
                indView.setVisibility(View.GONE);
            }

            @Override
            public void onSelected(int index, int totalCount) {
                nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                nameView.setTextSize(16);
                nameView.setTextColor(Color.parseColor("#BF8749"));
                // The inner indicator is visible only for the selected tab. onDeselected hides it
                // again.
                indView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }
        });
        // The lambda captures the index from getTitleView.
        commonPagerTitleView.findViewById(R.id.indicator_bg_ll).setOnClickListener((view) ->
                onItemClick(index, view));
        return commonPagerTitleView;
    }


    /**
     * Replaces any earlier listener. Null turns tap reporting off.
     */
    public void setOnItemClickListener(RankClickListener listener) {
        this.listener = listener;
    }


    /**
     * Receives the zero-based index of the tapped rank tab.
     */
    public interface RankClickListener {
        void onItemClick(int index);
    }
}
