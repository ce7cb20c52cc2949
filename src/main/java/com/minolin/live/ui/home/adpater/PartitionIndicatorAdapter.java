/*
 * Builds partition tabs as scaling text titles, one per PartitionInfo, over a rounded line
 * indicator. Title color, text size and typeface are read from fields at build time, so
 * setTypeface affects only titles built after it is called. The indicator takes its mode from
 * setMode and its color from lineColor. Taps on a title go by index to PartitionClickListener.
 */
package com.minolin.live.ui.home.adpater;

import static com.scwang.smartrefresh.layout.util.DensityUtil.dp2px;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.minolin.core.user.bean.PartitionInfo;
import com.minolin.live.R;
import com.minolin.live.ui.widget.ScaleTransitionPagerTitleView;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

public class PartitionIndicatorAdapter extends CommonNavigatorAdapter {
    private Context context;
    /**
     * Partition data read by index. Null counts as zero tabs.
     */
    private List<PartitionInfo> partitions;
    // 标题选中和未选中的颜色
    private int normalColor = R.color.color_444444;
    private int selectedColor = R.color.color_444444;
    private int lineColor = R.color.color_a56e2b;

    private int mode = 0;

    private int extra;

    /**
     * Passed to TextView.setTextSize(float), which reads the value in sp.
     */
    private int textSize = 14;

    private Typeface typeface = Typeface.DEFAULT;

    private PartitionClickListener listener;

    public PartitionIndicatorAdapter(Context context, List<PartitionInfo> partitions, int extra) {
        this.context = context;
        this.partitions = partitions;
        this.extra = extra;
    }

    private void onItemClick(int index, View view) {
        if (listener != null) {
            listener.onItemClick(index);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero partitions.
        return partitions == null ? 0 : partitions.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(mode);
        // The line is 5 dp high and 20 dp wide. A corner radius of dp2px(100), far larger than the
        // 5 dp height, gives the line fully rounded ends.
        indicator.setLineHeight(dp2px(5));
        indicator.setLineWidth(dp2px(20));
        indicator.setRoundRadius(dp2px(100));
        // The start edge accelerates and the end edge decelerates with factor 1.2, so the two ends
        // of the line move at different speeds while the pager scrolls.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.2f));
        // lineColor is a resource id, so it is resolved to a color int through the constructor's
        // Context.
        indicator.setColors(ContextCompat.getColor(this.context, lineColor));

        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
        simplePagerTitleView.setNormalColor(ContextCompat.getColor(this.context, normalColor));
        simplePagerTitleView.setSelectedColor(ContextCompat.getColor(this.context, selectedColor));
        simplePagerTitleView.setMinScale(1.0f);

        simplePagerTitleView.setTextSize(textSize);
        simplePagerTitleView.setTypeface(typeface);
        // Concatenating with "" shows a null partition name as "null" instead of failing.
        simplePagerTitleView.setText("" + partitions.get(index).getPartitionName());
        // Here the click listener sits on the whole title view rather than an inner layout.
        simplePagerTitleView.setOnClickListener((view) ->
                onItemClick(index, view));
        return simplePagerTitleView;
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
    public void setOnItemClickListener(PartitionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the zero-based index of the tapped partition.
     */
    public interface PartitionClickListener {
        void onItemClick(int index);
    }
}
