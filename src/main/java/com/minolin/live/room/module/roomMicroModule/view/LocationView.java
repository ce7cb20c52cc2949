/*
 * An empty placeholder view that carries an integer index read from an XML attribute.
 * XmlLayoutManager uses the bounds of these views as item slots and orders them by index. At
 * runtime it draws nothing; in the layout editor it fills itself blue and prints its index, so the
 * slots can be seen.
 */
package com.minolin.live.room.module.roomMicroModule.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.minolin.live.StyleableAttrs;

public class LocationView extends View implements com.minolin.live.room.module.roomMicroModule.view.XmlLayoutManager.IndexedView {

    private final int index;
    private TextPaint textPaint;
    private float textBaseline;

    public LocationView(Context context) {
        this(context, null);
    }

    @Override
    public int getIndex() {
        return index;
    }

    public LocationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray t = context.obtainStyledAttributes(attrs, StyleableAttrs.locationViewAttrs);
        // Reads attribute 0 of locationViewAttrs. A view without it gets index 0, so two such
        // views share an index.
        index = t.getInt(0, 0);
        t.recycle();

        if (isInEditMode()) {
            textPaint = new TextPaint();
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(60);
            // The font metrics top is negative, so its absolute value is the distance from the
            // glyph top to the baseline, which puts the text's top at y 0.
            textBaseline = Math.abs(textPaint.getFontMetrics().top);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode()) {
            canvas.drawColor(Color.BLUE);
            canvas.drawText(String.valueOf(index), 30, textBaseline , textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defers entirely to View's default measuring; the final size comes from the layout that
        // contains the view.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
