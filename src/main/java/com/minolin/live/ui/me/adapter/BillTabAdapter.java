/*
 * Builds the title row for a tab strip. Each tab gets its own inflated layout holding a name label
 * and a small indicator view. getIndicator returns null, so no shared indicator is drawn. Instead,
 * each title view switches its own indicator's visibility, the text weight and the text color as
 * the navigator reports selection changes. Taps on a tab's background container are passed to an
 * optional OnTabClickListener as the tab's position.
 */
package com.minolin.live.ui.me.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.minolin.core.home.TabInfo;
import com.minolin.live.R;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

public class BillTabAdapter extends CommonNavigatorAdapter {
    /**
     * Raw list of TabInfo items from the constructor. Each element is cast back to TabInfo when a
     * title is built, and a null list yields a count of zero.
     */
    private final List tabs;
    private OnTabClickListener clickListener;
    /**
     * Text size in sp. It is applied in both the selected and the deselected state, so selection
     * never changes the size, only the weight and color.
     */
    private final int textSize = 16;

    /**
     * Receives the zero-based index of a tapped tab. The adapter calls it only when a listener has
     * been set.
     */
    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    public BillTabAdapter(List<TabInfo> tabs) {
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null means the navigator draws no sliding indicator. The per-tab view_ind in
        // the title layout stands in for it.
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        // The layout must contain tv_name_ind, view_ind and indicator_bg_ll, because all three are
        // looked up and used without null checks below.
        commonPagerTitleView.setContentView(R.layout.ly_indicator_bill);

        TextView tabName = (TextView) commonPagerTitleView.findViewById(R.id.tv_name_ind);
        View indicatorView = commonPagerTitleView.findViewById(R.id.view_ind);
        tabName.setText(((TabInfo) tabs.get(index)).getName());

        // The listener captures tabName and indicatorView from this call, so every title view
        // restyles only its own children.
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }

            @Override
            public void onSelected(int index, int totalCount) {
                // A selected tab shows its indicator, uses bold text and uses the solid
                // color_523C0C.
                indicatorView.setVisibility(View.VISIBLE);
                tabName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabName.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                tabName.setTextColor(ColorUtils.getColor(R.color.color_523C0C));
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                // INVISIBLE rather than GONE keeps the indicator's space, so the label does not
                // shift when selection moves away.
                indicatorView.setVisibility(View.INVISIBLE);
                tabName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabName.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                tabName.setTextColor(ColorUtils.getColor(R.color.color_50523C0C));
            }
        });

        // The click target is the inner background container, not the whole title view. The index
        // from getTitleView is captured as the reported position.
        commonPagerTitleView.findViewById(R.id.indicator_bg_ll).setOnClickListener(
                view -> onTabClick(index, view));

        return commonPagerTitleView;
    }

    private void onTabClick(int position, View view) {
        if (clickListener != null) {
            clickListener.onTabClick(position);
        }
    }

    /**
     * Replaces any earlier listener. Passing null silently disables tab clicks.
     */
    public void setClickListener(OnTabClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
