/*
 * The line takes the title views from onPositionDataProvide. Each scroll event places it between
 * the edges of the current and the next title, moving the left edge through startInterpolator and
 * the right edge through endInterpolator, then calls invalidate so that onDraw paints lineRect.
 * onPageSelected is a scroll with offset 0.
 */
package com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.minolin.live.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

/**
 * A rounded line under the selected tab title that slides to the next title while the pager scrolls.
 * Mode 0 spans the whole title, 1 the title's content, 2 a fixed lineWidth centred under it.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    /**
     * Defaults to 0, MODE_MATCH_EDGE.
     */
    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private List<Integer> colors;
    private List<View> titleViews;

    public LinePagerIndicator(Context context) {
        super(context);
        // Defaults of 3 dp and 10 dp, converted to pixels.
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    /**
     * A null interpolator becomes linear, so getInterpolation always has a target.
     */
    public void setStartInterpolator(Interpolator interpolator) {
        this.startInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    public void setEndInterpolator(Interpolator interpolator) {
        this.endInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    /**
     * Colours are chosen by position and never blended between pages.
     */
    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        this.titleViews = titleViews;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (titleViews == null || titleViews.isEmpty()) {
            return;
        }
        int last = titleViews.size() - 1;
        // Both indices are clamped to the list. On the last of 3 titles, position 2 makes next
        // also index 2, so the line stays put.
        View current = titleViews.get(Math.max(0, Math.min(position, last)));
        View next = titleViews.get(Math.max(0, Math.min(position + 1, last)));
        float[] from = edges(current);
        float[] to = edges(next);
        // For example, from left 100 to left 300 at offset 0.5 with a linear interpolator gives
        // 200. Different start and end interpolators let the line stretch while it moves.
        lineRect.left = from[0] + (to[0] - from[0]) * startInterpolator.getInterpolation(positionOffset);
        lineRect.right = from[1] + (to[1] - from[1]) * endInterpolator.getInterpolation(positionOffset);
        // The line sits at the bottom of this view. Before layout getHeight is 0, so top becomes
        // negative.
        lineRect.bottom = getHeight();
        lineRect.top = lineRect.bottom - lineHeight;
        if (colors != null && !colors.isEmpty()) {
            // Without colours the paint keeps its own default colour.
            paint.setColor(colors.get(Math.max(0, Math.min(position, colors.size() - 1))));
        }
        invalidate();
    }

    /** Left and right of the line under the given title, by mode. */
    private float[] edges(View title) {
        float left = title.getLeft();
        float right = title.getRight();
        if (mode == MODE_WRAP_CONTENT && title instanceof android.view.ViewGroup
                && ((android.view.ViewGroup) title).getChildCount() > 0) {
            View content = ((android.view.ViewGroup) title).getChildAt(0);
            // The first child's offset and width narrow the line to the content. A title with no
            // children falls back to the full edges.
            left += content.getLeft();
            right = left + content.getWidth();
        } else if (mode == MODE_EXACTLY) {
            // For example, a title from 100 to 200 with lineWidth 30 gives 135 to 165.
            float centre = (left + right) / 2;
            left = centre - lineWidth / 2;
            right = centre + lineWidth / 2;
        }
        return new float[]{left, right};
    }

    @Override
    public void onPageSelected(int position) {
        // Offset 0 places the line wholly under the selected title.
        onPageScrolled(position, 0, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }
}
