/*
 * Draws each danmaku as a rounded pill with an avatar at its left and message text in white,
 * reading the content, bitmap and color entries of the danmaku's tag map. The library calls
 * measure first to get each item's size, and drawDanmaku paints within that width and height. Any
 * exception while drawing is caught and printed, so that item draws nothing further.
 */
package com.minolin.live.ui.newfind.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.minolin.framework.util.util.ScreenUtils;

import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class MsgDanMuDrawer extends master.flame.danmaku.danmaku.model.android.BaseCacheStuffer {
    /**
     * Gap between the avatar and the text; it also counts in the pill width.
     */
    private float horizontalPadding = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(5f);
    private float rightPadding = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(20f);//右边文字的距离
    private float iconSize = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(20f);//头像的大小
    private float textSize;
    private float verticalPadding;

    /**
     * Kept only for drawing the avatar bitmap.
     */
    Paint paint = new Paint();

    public MsgDanMuDrawer(Context context) {
        textSize = ScreenUtils.sp2px(context, 10);
        verticalPadding = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(5f);
        paint.setTextSize(textSize);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * This drawer keeps no cache of its own.
     */
    @Override
    public void clearCaches() {
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread,
            master.flame.danmaku.danmaku.model.android.AndroidDisplayer.DisplayerConfig dispConfig) {
        try {
            Map map = (Map) danmaku.tag;
            if (map == null) {
                return;
            }
            String content = (String) map.get("content");
            Bitmap avatar = (Bitmap) map.get("bitmap");
            String color = (String) map.get("color");
            // A fresh paint per call keeps the fill and text colors set below off the shared
            // avatar paint.
            Paint paint1 = new Paint();
            paint1.setTextSize(textSize);
            paint1.setDither(true);
            paint1.setAntiAlias(true);
            paint1.setStyle(Paint.Style.FILL_AND_STROKE);

            int textLength = (int) paint1.measureText(content);
            // A missing or malformed color string throws here, and the catch below then skips the
            // whole item.
            paint1.setColor(Color.parseColor(color));

            // For example, at density 2 with 100 px of text: 40 icon + 100 + 10 + 40 gives 190 px
            // wide and 40 px tall. A radius of half the height makes the ends round.
            RectF rectF = new RectF(left, top, left + iconSize + textLength + horizontalPadding + rightPadding, top + iconSize);
            canvas.drawRoundRect(rectF, iconSize / 2, iconSize / 2, paint1);
            float r = left + iconSize;
            float b = top + iconSize;
            if (avatar != null) {

                canvas.drawBitmap(avatar, null, new RectF(left, top, r, b), this.paint);
            }
            paint1.setColor(Color.WHITE);
            float x = left + iconSize + horizontalPadding;
            Paint.FontMetrics fm = paint1.getFontMetrics();
            // This centers the glyph box on the avatar's middle. For example, with iconSize 40,
            // fm.top -28 and fm.bottom 8, the baseline is top + 20 + 14 - 4 = top + 30, truncated
            // to an int.
            float baseline = (int) (top + iconSize / 2 - fm.top / 2 - fm.bottom / 2);
            canvas.drawText(content, x, baseline, paint1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires a non-null tag map that holds a content string.
     */
    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        Map map = (Map) danmaku.tag;
        String content = (String) map.get("content");
        Bitmap avatar = (Bitmap) map.get("bitmap");

        paint.setDither(true);
        paint.setTextSize(textSize);
        // This local holds the measured text width, not a text size.
        float textSize = paint.measureText(content);

        // The width matches the pill drawn in drawDanmaku. The height adds verticalPadding below
        // the pill as spacing between rows.
        danmaku.paintWidth = textSize + iconSize + horizontalPadding + rightPadding;
        danmaku.paintHeight = iconSize + verticalPadding;
    }
}
