/*
 * Supplies a tab strip with one text title per string and no indicator. Each title is inflated
 * from ly_indicator_gift and restyles its name through the selection callbacks. Taps on its
 * indicator_bg_ll area are passed by index to the registered GiftClickListener.
 */
package com.minolin.live.ui.home.adpater;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.minolin.live.R;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

public class GiftIndicatorAdapter extends CommonNavigatorAdapter {
    /**
     * Raw list read by index in getTitleView. It must hold at least getCount() entries, and a null
     * list means zero tabs.
     */
    private List titles;
    private GiftClickListener listener;

    public GiftIndicatorAdapter(List<String> titles) {
        this.titles = titles;
    }


    /**
     * The view argument is not used. With no listener set, the tap does nothing.
     */
    private void onItemClick(int index, View view) {
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }

    /**
     * Receives the zero-based index of the tapped title. It fires on a tap, not on a page change.
     */
    public interface GiftClickListener {
        void onTabSelected(int index);
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs instead of throwing.
        return titles == null ? 0:titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null draws no indicator, so the selection shows only through each title's own
        // styling.
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.ly_indicator_gift);
        final TextView nameView = commonPagerTitleView.findViewById(R.id.tv_name_ind);
        // One space pads each side, so "Gift" becomes " Gift ". String concatenation also turns a
        // null entry into "null".
        nameView.setText(" "+titles.get(index)+" ");

        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onDeselected(int index, int totalCount) {
                // Style 0 is NORMAL, shown at alpha 0.3. onSelected switches to style 1 (BOLD)
                // at full alpha 1.
                nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                nameView.setAlpha(0.3f);
            }

            @Override
            public void onSelected(int index, int totalCount) {
                nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                nameView.setAlpha(1f);

            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }
        });
        // The lambda captures getTitleView's own index, not the index later passed to the
        // callbacks.
        commonPagerTitleView.findViewById(R.id.indicator_bg_ll).setOnClickListener((view) ->
                onItemClick(index, view));
        return commonPagerTitleView;
    }

    /**
     * Replaces any earlier listener. Passing null turns tap reporting off.
     */
    public void setOnItemClickListener(GiftClickListener listener) {
        this.listener = listener;

    }
}
