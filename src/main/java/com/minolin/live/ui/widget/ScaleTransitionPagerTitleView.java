/*
 * Tab title driven through the IPagerTitleView callbacks. Each of onSelected, onDeselected,
 * onLeave and onEnter turns its arguments into one fraction, from 0 (normal) to 1 (selected), and
 * passes it to show. show sets the text colour by blending normalColor into selectedColor channel
 * by channel, and sets both scales from minScale up to 1. Colours and minScale are read at each
 * callback, so a setter takes effect on the next one.
 */
package com.minolin.live.ui.widget;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A text tab title that takes the selected colour at full size when selected and the normal colour at
 * minScale when not, blending both while the pager scrolls between tabs.
 */
public class ScaleTransitionPagerTitleView extends AppCompatTextView implements IPagerTitleView {
    private int normalColor;
    private int selectedColor;
    /**
     * Scale when fully unselected; with the 0.75 default, a title at fraction 0.5 is drawn at 0.75
     * + 0.25 × 0.5 = 0.875.
     */
    private float minScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 10 dp of side padding in pixels, truncated; at density 3 this is 30 px.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        show(1f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        show(0f);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // A title being left fades back from selected: a leavePercent of 0.25 gives fraction 0.75.
        show(1f - leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        show(enterPercent);
    }

    /** Colour and size for how far this title is selected, from 0 (normal) to 1 (selected). */
    private void show(float fraction) {
        setTextColor(blend(normalColor, selectedColor, fraction));
        float scale = minScale + (1f - minScale) * fraction;
        setScaleX(scale);
        setScaleY(scale);
    }

    /**
     * Moves each 8-bit channel linearly from one colour to the other and truncates toward zero;
     * e.g. red going from 0 to 200 at fraction 0.5 gives 100.
     */
    private static int blend(int from, int to, float fraction) {
        int a = (int) (((from >>> 24) & 0xff) + (((to >>> 24) & 0xff) - ((from >>> 24) & 0xff)) * fraction);
        int r = (int) (((from >> 16) & 0xff) + (((to >> 16) & 0xff) - ((from >> 16) & 0xff)) * fraction);
        int g = (int) (((from >> 8) & 0xff) + (((to >> 8) & 0xff) - ((from >> 8) & 0xff)) * fraction);
        int b = (int) ((from & 0xff) + ((to & 0xff) - (from & 0xff)) * fraction);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
