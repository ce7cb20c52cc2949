/*
 * Clips the image's normal drawing to the largest circle that fits the view, centred in it, then
 * draws the optional ring on top after the clip is undone.
 */
package com.minolin.live.ui.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image clipped to a circle; once a border colour is set, a thin ring of that colour is drawn round it.
 */
public class CircleImageView extends AppCompatImageView {
    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean hasBorder;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Converts 1.5 dp to pixels, e.g. 3 px at density 2.
        borderPaint.setStrokeWidth(1.5f * context.getResources().getDisplayMetrics().density);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        hasBorder = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 100×60 view the radius is 30 around (50, 30), so the parts beyond the circle at
        // the sides are cut off.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (hasBorder) {
            // A stroke is centred on its circle, so moving it in by half its width keeps the ring
            // inside the clip circle: radius 30 with a 3 px stroke is drawn at 28.5.
            canvas.drawCircle(cx, cy, radius - borderPaint.getStrokeWidth() / 2, borderPaint);
        }
    }
}
