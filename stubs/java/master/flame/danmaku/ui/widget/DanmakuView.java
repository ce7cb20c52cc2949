// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by Maven Central): a view that scrolls its items from right to left over a
// few lines, measured and drawn by the context's cache stuffer, on its own clock; taps on an item or on nothing go to
// the click listener.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.c_2;
import master.flame.danmaku.controller.f_2;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.e_2;
import master.flame.danmaku.danmaku.model.d_2;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements f_2 {
    private static final long CROSS_MS = 3800;
    private static final long FRAME_MS = 16;

    private final List<d_2> items = new ArrayList<>();
    private final List<d_2> shown = new ArrayList<>();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final master.flame.danmaku.danmaku.model.f_2 timer = new master.flame.danmaku.danmaku.model.f_2();
    private final master.flame.danmaku.danmaku.model.android.a_2.a_3 displayerConfig =
            new master.flame.danmaku.danmaku.model.android.a_2.a_3();
    private DanmakuContext context;
    private c_2.d_2 callback;
    private f_2.a_2 clickListener;
    private boolean running;
    private final Runnable frame = this::tick;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(c_2.d_2 callback) {
        this.callback = callback;
    }

    public void setOnDanmakuClickListener(f_2.a_2 listener) {
        clickListener = listener;
    }

    /** enableDanmakuDrawingCache: items are drawn straight each frame. */
    public void h(boolean enable) {
    }

    /** prepare: takes the parser's items and tells the callback it is ready. */
    public void p(BaseDanmakuParser parser, DanmakuContext context) {
        this.context = context;
        if (parser != null && parser.getDanmakus() != null) items.addAll(parser.getDanmakus().b());
        post(() -> { if (callback != null) callback.c(); });
    }

    /** start. */
    public void r() {
        if (running) return;
        running = true;
        postDelayed(frame, FRAME_MS);
    }

    /** addDanmaku. */
    public void g(d_2 danmaku) {
        items.add(danmaku);
    }

    /** removeAllDanmakus: drops every item, shown or waiting. */
    public void q(boolean isClearDanmakusOnScreen) {
        for (d_2 item : shown) release(item);
        shown.clear();
        items.clear();
        invalidate();
    }

    @Override
    public long getCurrentTime() {
        return timer.currMillisecond;
    }

    private void tick() {
        if (!running) return;
        timer.currMillisecond += FRAME_MS;
        if (callback != null) callback.b(timer);
        for (Iterator<d_2> it = items.iterator(); it.hasNext(); ) {
            d_2 item = it.next();
            if (item.getTime() > timer.currMillisecond) continue;
            it.remove();
            if (context != null && context.cacheStufferProxy != null) context.cacheStufferProxy.a(item, false);
            if (context != null && context.cacheStuffer != null) context.cacheStuffer.d(item, paint, false);
            shown.add(item);
            if (callback != null) callback.d(item);
        }
        invalidate();
        postDelayed(frame, FRAME_MS);
    }

    private void release(d_2 item) {
        if (context != null && context.cacheStufferProxy != null) context.cacheStufferProxy.b(item);
    }

    private float left(d_2 item) {
        float factor = context == null ? 1f : context.scrollSpeedFactor;
        float progress = (timer.currMillisecond - item.getTime()) / (CROSS_MS * factor);
        return getWidth() - progress * (getWidth() + item.o);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Integer lines = context == null ? null : context.maxLines.get(1);
        int lineCount = lines == null || lines <= 0 ? 3 : lines;
        for (Iterator<d_2> it = shown.iterator(); it.hasNext(); ) {
            d_2 item = it.next();
            float left = left(item);
            if (left + item.o < 0) {
                it.remove();
                release(item);
                continue;
            }
            float top = (shown.indexOf(item) % lineCount) * (item.p + item.m);
            item.setPosition(left, top);
            if (context != null && context.cacheStuffer != null) {
                context.cacheStuffer.c(item, canvas, left, top, false, displayerConfig);
            }
        }
        if (shown.isEmpty() && items.isEmpty() && running && callback != null) callback.a();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP || clickListener == null) return true;
        e_2 hit = new e_2();
        for (d_2 item : shown) if (item.contains(event.getX(), event.getY())) hit.b().add(item);
        if (hit.b().isEmpty()) clickListener.b(this);
        else clickListener.a(hit);
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        removeCallbacks(frame);
    }
}
