/*
 * Builds headline tab titles from a list of TabInfo, each inflated from ly_indicator_headline and
 * showing the tab's name without padding spaces. Selection callbacks swap the text color and
 * background drawable between two states and reapply the same padding each time. Taps on
 * indicator_bg_ll go by index to a HeadlineClickListener. getIndicator reads mode when it runs, so
 * setMode has to be called before the navigator asks for the indicator, or the indicator keeps
 * mode 0.
 */
package com.minolin.live.ui.home.adpater;

import static com.scwang.smartrefresh.layout.util.DensityUtil.dp2px;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.minolin.core.home.TabInfo;
import com.minolin.live.R;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

/**
 * Headline tabs drawn as pill backgrounds. A line indicator is still returned, with dp2px(0) for both
 * its height and width.
 */
public class HeadlineIndicatorAdapter extends CommonNavigatorAdapter {
    private Context context;
    /**
     * Tab data read by index. Null counts as zero tabs.
     */
    private List<TabInfo> tabs;
    // 标题选中和未选中的颜色
    private int normalColor = R.color.color_999999;
    private int selectedColor = R.color.color_313131;

    private int lineColor = R.color.color_a56e2b;

    /**
     * Passed to LinePagerIndicator.setMode when getIndicator runs. Changing it later does not
     * affect an indicator that was already built.
     */
    private int mode = 0;

    private int extra;

    private int textSize = 12;

    private Typeface typeface = Typeface.DEFAULT;

    private HeadlineClickListener listener;


    public HeadlineIndicatorAdapter(Context context, List<TabInfo> tabs, int extra) {
        this.context = context;
        this.tabs = tabs;
        this.extra = extra;
    }


    private void onItemClick(int index, View view) {
        if (listener != null) {
            listener.onItemClick(index);
        }
    }

    @Override
    public int getCount() {
        // A null tab list gives zero tabs.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Each call builds a new indicator, so settings take effect only on indicators built after
        // they change.
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(mode);
        indicator.setLineHeight(dp2px(0));
        indicator.setLineWidth(dp2px(0));
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.ly_indicator_headline);
        final TextView nameView = commonPagerTitleView.findViewById(R.id.tv_name_ind);
        // The name is set as-is, with no padding spaces around it.
        nameView.setText(tabs.get(index).getName());

        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onDeselected(int index, int totalCount) {
                nameView.setTextColor(Color.parseColor("#999999"));
                // On Android, setting a background can replace the view's padding with the
                // drawable's own padding. The padding call therefore has to come after this one,
                // or the tab could change width.
                nameView.setBackgroundResource(R.drawable.bg_headline_tab);
                // Both states use the same dp2px(15) horizontal padding and zero vertical padding, so
                // the tab width stays the same across state changes.
                nameView.setPadding(dp2px(15),0,dp2px(15),0);
            }

            @Override
            public void onSelected(int index, int totalCount) {
                nameView.setTextColor(Color.parseColor("#313131"));
                // Same order as in onDeselected: set the background first, then the padding, so
                // the drawable cannot override it.
                nameView.setBackgroundResource(R.drawable.bg_headline_tab_select);
                nameView.setPadding(dp2px(15),0,dp2px(15),0);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }
        });
        // The lambda captures the index from getTitleView, so each title reports its own position.
        commonPagerTitleView.findViewById(R.id.indicator_bg_ll).setOnClickListener((view) ->
                onItemClick(index, view));
        return commonPagerTitleView;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Only indicators built after this call use the new mode.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Replaces any earlier listener. Null turns tap reporting off.
     */
    public void setOnItemClickListener(HeadlineClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the zero-based index of the tapped headline tab.
     */
    public interface HeadlineClickListener {
        void onItemClick(int index);
    }
}
