/*
 * Draws one line of white text centred on a given x and vertically centred within a given height;
 * GlideImageSpan stacks it as a label layer over a loaded image. All styling is fixed in the
 * constructor.
 */
package com.minolin.live.ui.common.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public class TextDrawable extends Drawable {

    private String text;
    private float x;
    private float height;
    private Paint paint;

    public TextDrawable(String text, float x, float height, int size) {
        this.text = text;
        this.x = x;
        this.height = height;
        paint = new Paint();
        paint.setColor(Color.WHITE);//画笔颜色
        paint.setAntiAlias(true); //抗锯齿
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.FILL); //填充
        // With centre alignment, x marks the middle of the text rather than its start.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size);
    }


    @Override
    public void draw(Canvas canvas) {
        if (!TextUtils.isEmpty(text)) {
            Paint.FontMetrics fi = paint.getFontMetrics();
            float h = fi.top;
            float j = fi.bottom;
            // Places the baseline so the font's top-to-bottom box is centred on height / 2.
            // Example: height 40, top -12 and bottom 4 give y = 20 + 6 - 2 = 24.
            float y = (height / 2) - h / 2 - j / 2;
            canvas.drawText(text, x, y, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Reported as translucent because only the glyphs are painted.
        return PixelFormat.TRANSLUCENT;
    }
}
