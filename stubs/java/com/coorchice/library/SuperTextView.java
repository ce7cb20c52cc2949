// Stand-in for SuperTextView (com.coorchice; not served by Maven Central): a TextView that draws its own rounded
// background, in a solid colour or a left-to-right gradient, with a stroke, each corner rounded or not.
package com.coorchice.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SuperTextView extends AppCompatTextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int solid;
    private int strokeColor;
    private Integer shaderStart;
    private Integer shaderEnd;
    /** On unless turned off: the stand-in reads no XML attributes, where the library's layouts turn it on. */
    private boolean shaderEnable = true;
    private boolean leftTop = true, rightTop = true, leftBottom = true, rightBottom = true;

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SuperTextView setSolid(int color) {
        solid = color;
        invalidate();
        return this;
    }

    public SuperTextView setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
        return this;
    }

    public SuperTextView setShaderStartColor(int color) {
        shaderStart = color;
        invalidate();
        return this;
    }

    public SuperTextView setShaderEndColor(int color) {
        shaderEnd = color;
        invalidate();
        return this;
    }

    /** Off draws the solid colour even when shader colours are set. */
    public SuperTextView setShaderEnable(boolean enable) {
        shaderEnable = enable;
        invalidate();
        return this;
    }

    public SuperTextView setLeftTopCornerEnable(boolean enable) {
        leftTop = enable;
        invalidate();
        return this;
    }

    public SuperTextView setRightTopCornerEnable(boolean enable) {
        rightTop = enable;
        invalidate();
        return this;
    }

    public SuperTextView setLeftBottomCornerEnable(boolean enable) {
        leftBottom = enable;
        invalidate();
        return this;
    }

    public SuperTextView setRightBottomCornerEnable(boolean enable) {
        rightBottom = enable;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is fixed at half the view's height, so each enabled corner is fully round;
        // the library's SuperTextView takes its radius from setCorner or its stv_corner attribute
        // instead.
        float r = getHeight() / 2f;
        float[] radii = {leftTop ? r : 0, leftTop ? r : 0, rightTop ? r : 0, rightTop ? r : 0,
                rightBottom ? r : 0, rightBottom ? r : 0, leftBottom ? r : 0, leftBottom ? r : 0};
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        if (shaderEnable && shaderStart != null && shaderEnd != null) {
            paint.setShader(new LinearGradient(0, 0, getWidth(), 0, shaderStart, shaderEnd, Shader.TileMode.CLAMP));
        } else {
            paint.setShader(null);
            paint.setColor(solid);
        }
        canvas.drawPath(path, paint);
        if (strokeColor != 0) {
            paint.setShader(null);
            // The stroke width is never set, so Paint's default of 0 draws a one-pixel hairline;
            // the library has setStrokeWidth and a stroke-width attribute for this.
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(strokeColor);
            canvas.drawPath(path, paint);
        }
        super.onDraw(canvas);
    }
}
