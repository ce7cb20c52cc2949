/*
 * Supplies tab titles and an optional underline indicator to a CommonNavigator, with two styles: a
 * plain style that swaps text size and a dark colour on selection, and a gradient style that
 * paints selected text with a three-stop LinearGradient shader. The navigator asks for getCount,
 * getIndicator and one getTitleView per index. Each title's change listener restyles its own
 * TextView on select and deselect, and clicks on its background reach the TabClickListener. Built
 * TextViews are kept in titleViews so setGradientEnabled and setTitles can restyle or relabel tabs
 * that already exist.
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

import androidx.core.content.ContextCompat;

import com.minolin.live.R;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class HighlightTabAdapter extends CommonNavigatorAdapter {

    private List titles;
    private Context context;
    private int  normalColorRes= R.color.color_222222;
    /**
     * Read only by getIndicator, which colours the underline with it. Tab text uses fixed colours
     * instead.
     */
    private int  selectedColorRes= R.color.color_F1B677;
    /**
     * Passed to LinePagerIndicator.setMode only when an indicator is built, so a later setMode
     * call affects only later navigator builds.
     */
    private int mode = 0;
    private TabClickListener tabClickListener;
    private boolean gradientEnabled = false;
    private boolean indicatorEnabled = true;
    /**
     * Every title view built is appended here and never removed, so setGradientEnabled reaches
     * all views created so far, including those from earlier navigator builds. setTitles relabels
     * only the views of the latest build, the last getCount() entries.
     */
    private List<TextView> titleViews = new ArrayList<>();
    /**
     * The one shader shared by every tab. Each gradient build in getTitleView replaces it, so
     * onSelected always applies whichever gradient was built last.
     */
    private LinearGradient textGradient;
    /**
     * A value of 0 or below means the layout's own size is kept when the view is built, and 18 is
     * used on selection. normalTextSize uses 16 in the same way.
     */
    private int selectedTextSize;
    private int normalTextSize;

    /**
     * Derives the unselected size as two less than the selected size. For example, 16 gives 14 for
     * unselected tabs.
     */
    public HighlightTabAdapter(Context context, List<String> list, int selectedTextSize, boolean gradientEnabled, boolean indicatorEnabled) {
        this(context, list, selectedTextSize, selectedTextSize - 2, gradientEnabled, indicatorEnabled);
    }

    public HighlightTabAdapter(Context context, List<String> list, int selectedTextSize, int normalTextSize, boolean gradientEnabled, boolean indicatorEnabled) {
        this.context = context;
        this.titles = list;
        this.selectedTextSize = selectedTextSize;
        this.normalTextSize = normalTextSize;
        this.gradientEnabled = gradientEnabled;
        this.indicatorEnabled = indicatorEnabled;
    }

    /**
     * The clicked view is not used. Without a listener the click is ignored.
     */
    private void onTitleClick(int index, View view) {
        if(tabClickListener != null) {
            tabClickListener.onTabClick(index);
        }
    }

    @Override
    public int getCount() {
        return titles == null ? 0:titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // With indicators disabled no indicator object is created, and null is returned to the
        // navigator.
        if(!indicatorEnabled) {
            return null;
        }
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        linePagerIndicator.setMode(mode);
        linePagerIndicator.setLineHeight(context.getResources().getDimension(R.dimen.dp_4));
        linePagerIndicator.setLineWidth(context.getResources().getDimension(R.dimen.dp_16));
        linePagerIndicator.setRoundRadius(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(100.0F));
        linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
        linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(1.2f));
        linePagerIndicator.setColors(ContextCompat.getColor(
                this.context, selectedColorRes));
        return linePagerIndicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.ly_indicator_userinfo_main);
        TextView titleText = (TextView) commonPagerTitleView.findViewById(R.id.tv_name_ind);
        // Titles are padded with one space on each side. The gradient width below counts these
        // spaces.
        titleText.setText(" "+ titles.get(index) + " ");
        // This sets the starting size only. The select and deselect callbacks change it later, and
        // only in plain mode.
        if (selectedTextSize > 0) {
            titleText.setTextSize(selectedTextSize);
        }
        if (gradientEnabled) {
            // The gradient is 10 px per character, padding included. For "ab" that is 4 chars, so
            // 40 px with stops at 0, 20 and 40 px (positions 0, 0.5 and 1). MIRROR reflects it
            // beyond that width.
            int width = 10 * titleText.getText().length();
            titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            int[] mGradients = {
                    Color.parseColor("#FBE5A2"),
                    Color.parseColor("#FCCC77"),
                    Color.parseColor("#C49566")
            };
            float[] mPositions = {0.0f, 0.5f, 1.0f};
            textGradient = new LinearGradient(0, 0, width, 0,mGradients,mPositions, Shader.TileMode.MIRROR);
            titleText.getPaint().setShader(textGradient);
        }
        titleViews.add(titleText);
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onDeselected(int index, int totalCount) {
                // In gradient mode the shader is removed and the text colour changes, but the size
                // is left as it is. In plain mode the text shrinks to normalTextSize, or to 16
                // when that is not positive.
                titleText.setSelected(false);
                titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                if (gradientEnabled) {
                    titleText.getPaint().setShader(null);
                    titleText.setTextColor(Color.parseColor("#80ffffff"));
                } else {
                    titleText.setTextSize(normalTextSize > 0 ? normalTextSize : 16);
                    titleText.setTextColor(Color.parseColor("#80222222"));
                }
            }

            @Override
            public void onSelected(int i, int totalCount) {
                // The mirror of onDeselected: bold text, and either a white colour under the
                // shared gradient or the larger selected size, falling back to 18, with the dark
                // colour.
                titleText.setSelected(true);
                titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (gradientEnabled) {
                    titleText.setTextColor(Color.parseColor("#ffffff"));
                    titleText.getPaint().setShader(textGradient);
                } else {
                    titleText.setTextSize(selectedTextSize > 0 ? selectedTextSize : 18);
                    titleText.setTextColor(Color.parseColor("#222222"));
                }
            }

            @Override
            public void onLeave(int i, int i1, float v, boolean b) {

            }

            @Override
            public void onEnter(int i, int i1, float v, boolean b) {

            }
        });
        // Clicks are taken on the background view from the inflated layout, not on the whole title
        // view, and they forward the index captured when the view was built.
        commonPagerTitleView.findViewById(R.id.indicator_bg_ll).setOnClickListener(v -> onTitleClick(index, v));
        return commonPagerTitleView;
    }


    /**
     * Restyles existing tabs by their selected flag, which onSelected and onDeselected keep up to
     * date. Text size is not touched here, so sizes stay as the last callback set them.
     */
    public void setGradientEnabled(boolean gradientEnabled) {
        this.gradientEnabled = gradientEnabled;
        for(TextView titleText : titleViews){
            if(gradientEnabled) {
                // A gradient is built here only when none exists yet. Its width comes from the
                // first view in titleViews, 10 px per character, and all tabs then share it.
                if(textGradient == null) {
                    int width = 10 * titleText.getText().length();
                    titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    int[] mGradients = {
                            Color.parseColor("#FBE5A2"),
                            Color.parseColor("#FCCC77"),
                            Color.parseColor("#C49566")
                    };
                    float[] mPositions = {0.0f, 0.5f, 1.0f};
                    textGradient = new LinearGradient(0,0,width,0,mGradients,mPositions, Shader.TileMode.MIRROR);
                }
                if(titleText.isSelected()) {
                    // Only the selected tab gets the shader. Unselected tabs get only a lighter
                    // colour, matching onDeselected.
                    titleText.getPaint().setShader(textGradient);
                    titleText.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    titleText.setTextColor(Color.parseColor("#80ffffff"));
                }
            } else {
                titleText.getPaint().setShader(null);
                if(titleText.isSelected()) {
                    titleText.setTextColor(Color.parseColor("#222222"));
                } else {
                    titleText.setTextColor(Color.parseColor("#80222222"));
                }
            }
        }
    }

    /**
     * Takes effect on the next getIndicator call, that is, when a navigator is next given this
     * adapter.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnTabClickListener(TabClickListener listener) {
        this.tabClickListener = listener;
    }

    public interface TabClickListener {
        void onTabClick(int position);
    }

    /**
     * A null or empty list is ignored, so the old titles stay.
     */
    public void setTitles(List titles) {
        if (titles != null && titles.size() > 0) {
            // The start index is computed from the old count before the titles are replaced. For
            // example, with 6 stored views and 2 old titles, start is 4, so views 4 and 5 are
            // relabelled.
            int start = Math.max(0, titleViews.size() - getCount());
            this.titles = titles;
            for (int i = 0; i < this.titles.size(); i++) {
                // Titles beyond the number of stored views are kept in the list, but no view is
                // relabelled for them.
                if (start + i < titleViews.size()) {
                    titleViews.get(start + i).setText((CharSequence) (this.titles.get(i)));
                }
            }
        }
    }

}
