/*
 * Draws a horizontal pill-shaped progress bar. A full-width rounded background is drawn in one
 * colour, and over it a rounded bar whose width is progress percent of the view width, shaded left
 * to right by a linear gradient. The colour setters parse colour strings into gradientColors, and
 * setProgress clamps its value to 0..100. Every setter calls invalidate, so onDraw repaints with
 * the new state.
 */
package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GradientProgressBar extends View {

    private int backgroundColor;
    /**
     * Holds parsed ARGB ints. onDraw uses only the first and last entries, so a single entry gives
     * the same start and end colour and a flat bar.
     */
    private List gradientColors = new ArrayList<>();

    private Paint progressPaint;
    private Paint backgroundPaint;


    /**
     * A percentage kept in 0..100 by setProgress; 0 draws no bar.
     */
    private int progress;

    /**
     * These rects are reused on every draw rather than allocated per frame.
     */
    private RectF progressRect;
    private RectF backgroundRect;

    public GradientProgressBar(Context context) {
        super(context);
        initPaints();
    }

    public GradientProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public GradientProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);

        progressRect = new RectF();
        backgroundRect = new RectF();
    }

    /**
     * 设置纯色进度
     *
     * @param colorCode colorString
     */
    public void setSingleGradientColor(String colorCode) {
        if (colorCode != null) {
            this.gradientColors.clear();
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // in that case the list has already been cleared.
            this.gradientColors.add(Color.parseColor(colorCode));
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth();
        float height = getHeight();

        // draw background
        backgroundRect.set(0, 0, width, height);
        backgroundPaint.setColor(backgroundColor);
        // A corner radius equal to the height gives fully rounded ends.
        canvas.drawRoundRect(backgroundRect, height, height, backgroundPaint);

        // draw progress rectangle
        float progressWidth = width * (progress / 100f);
        if (progress > 0) {
            if (progressWidth < height) {
                progressWidth = height;
            }
            progressRect.set(0, 0, progressWidth, height);
            // With no colours set, progressPaint keeps whatever shader it had before, or its
            // default colour if it never had one.
            if (!this.gradientColors.isEmpty()) {
                // The gradient is rebuilt on every draw because its end x follows progressWidth.
                LinearGradient gradient = new LinearGradient(
                    0, 0, progressWidth, 0,
                    (int) this.gradientColors.get(0),
                    (int) this.gradientColors.get(this.gradientColors.size() - 1),
                    Shader.TileMode.CLAMP
                );
                progressPaint.setShader(gradient);
            }
            canvas.drawRoundRect(progressRect, height, height, progressPaint);
        }
    }
    /**
     * Stores the colour for onDraw instead of setting a background drawable. Before this is called
     * the field is 0, which draws a transparent background.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    /**
     * 设置渐变色进度
     *
     * @param colorStringList colorStringList
     */
    public void setGradientColors(List<String> colorStringList) {
        // A null list clears the colours, so the bar then draws with whatever progressPaint
        // already holds.
        if (colorStringList == null) {
            gradientColors.clear();
        } else {
            gradientColors.clear();
            for (String colorString : colorStringList) {
                gradientColors.add(Color.parseColor(colorString));
            }
        }
        invalidate();
    }


    /**
     * Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (this.progress < 0) this.progress = 0;
        if (this.progress > 100) this.progress = 100;
        invalidate();
    }

}
