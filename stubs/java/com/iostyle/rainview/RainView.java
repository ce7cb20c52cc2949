// Stand-in for RainView (com.iostyle; not served by Maven Central): drops its drawables from the top, drifting with
// the wind, turning and scaled as set, until stopped; set to play once, each item falls once and the finish
// listener is told when all have landed.
package com.iostyle.rainview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RainView extends View {
    public interface OnFinishListener {
        void onFinish();
    }

    private static final class Item {
        Drawable drawable;
        float x, y, speed, wind, angle, spin, scale;
    }

    private final List<Drawable> drawables = new ArrayList<>();
    private final List<Item> items = new ArrayList<>();
    private final Random random = new Random();
    private int wind;
    private boolean randomWind, rotate, autoRotate, once, randomSpeed, randomScale;
    private float minScale = 1f, maxScale = 1f;
    private int maxNum = 10;
    private int itemWidth = 100, itemHeight = 100;
    private boolean running;
    private OnFinishListener finishListener;
    private final Runnable frame = this::step;

    public RainView(Context context) {
        super(context);
    }

    public RainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWind(int wind) {
        this.wind = wind;
    }

    public void setRandomWind(boolean randomWind) {
        this.randomWind = randomWind;
    }

    public void setRotate(boolean rotate) {
        this.rotate = rotate;
    }

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    public void setOnce(boolean once) {
        this.once = once;
    }

    public void setRandomSpeed(boolean randomSpeed) {
        this.randomSpeed = randomSpeed;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    /** setRandomScale(enable, min, max). */
    public void o(boolean enable, float min, float max) {
        randomScale = enable;
        minScale = min;
        maxScale = max;
    }

    /** addDrawable: maxNum items of it join the rain; start begins it. */
    public void n(Drawable drawable, boolean start) {
        drawables.add(drawable);
        for (int i = 0; i < maxNum; i++) items.add(newItem(drawable, true));
        if (start && !running) {
            running = true;
            post(frame);
        }
    }

    /** setOnFinishListener. */
    public void m(OnFinishListener listener) {
        finishListener = listener;
    }

    /** stop: clears the rain. */
    public void l() {
        running = false;
        removeCallbacks(frame);
        items.clear();
        drawables.clear();
        invalidate();
    }

    private Item newItem(Drawable drawable, boolean anywhereAbove) {
        Item item = new Item();
        item.drawable = drawable;
        item.x = random.nextFloat() * Math.max(getWidth() - itemWidth, 1);
        item.y = -itemHeight - (anywhereAbove ? random.nextFloat() * Math.max(getHeight(), 1) : 0);
        item.speed = randomSpeed ? 4 + random.nextFloat() * 8 : 8;
        item.wind = randomWind ? (random.nextFloat() * 2 - 1) * wind : wind;
        item.spin = rotate ? (autoRotate ? random.nextFloat() * 6 - 3 : 0) : 0;
        item.angle = rotate ? random.nextFloat() * 360 : 0;
        item.scale = randomScale ? minScale + random.nextFloat() * (maxScale - minScale) : 1f;
        return item;
    }

    private void step() {
        if (!running) return;
        for (int i = items.size() - 1; i >= 0; i--) {
            Item item = items.get(i);
            item.y += item.speed;
            item.x += item.wind / 5f;
            item.angle += item.spin;
            if (item.y > getHeight()) {
                if (once) items.remove(i);
                else items.set(i, newItem(item.drawable, false));
            }
        }
        invalidate();
        if (items.isEmpty()) {
            running = false;
            if (finishListener != null) finishListener.onFinish();
            return;
        }
        postDelayed(frame, 16);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Item item : items) {
            canvas.save();
            canvas.translate(item.x, item.y);
            canvas.rotate(item.angle, itemWidth / 2f, itemHeight / 2f);
            canvas.scale(item.scale, item.scale);
            item.drawable.setBounds(0, 0, itemWidth, itemHeight);
            item.drawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        l();
    }
}
