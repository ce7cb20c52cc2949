/*
 * Contract for drawing a bitmap onto a canvas with a given paint, with the drawing bounds supplied
 * separately through setBounds.
 */
package app.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface CanvasRenderer {
    void setBounds(Rect bounds);

    void drawBitmap(Canvas canvas, Paint paint, Bitmap bitmap);
}
