/*
 * Each frame is drawn twice. onDraw first paints the text layout as a black stroke at the text's
 * own offset. It then restores the paint and lets the normal draw fill the text in its own color
 * on top, so only the outline around the glyphs stays black.
 */
package com.minolin.live.room.avroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose text has a dark outline, so it stays readable on pictures.
 */
public class StrokeTextView extends AppCompatTextView {
    private final float strokeWidth;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Two dp in pixels, e.g. 6 px at density 3.0.
        strokeWidth = 2 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // The layout is null before the first measure; in that case only the normal text is drawn.
        if (layout != null) {
            TextPaint paint = getPaint();
            int color = paint.getColor();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(Color.BLACK);
            canvas.save();
            // Shifts to where the view puts its text, past the left compound padding and the top
            // padding, so the outline lines up with the fill.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            // The paint is the one super.onDraw uses, so the style and color must be put back or
            // the fill would come out as another black outline.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
        }
        super.onDraw(canvas);
    }
}
