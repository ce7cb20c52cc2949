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

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private static final long CROSS_MS = 3800;
    private static final long FRAME_MS = 16;

    private final List<BaseDanmaku> items = new ArrayList<>();
    private final List<BaseDanmaku> shown = new ArrayList<>();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final master.flame.danmaku.danmaku.model.DanmakuTimer timer = new master.flame.danmaku.danmaku.model.DanmakuTimer();
    private final master.flame.danmaku.danmaku.model.android.AndroidDisplayer.DisplayerConfig displayerConfig =
            new master.flame.danmaku.danmaku.model.android.AndroidDisplayer.DisplayerConfig();
    private DanmakuContext context;
    private DrawHandler.Callback callback;
    private IDanmakuView.OnDanmakuClickListener clickListener;
    private boolean running;
    private final Runnable frame = this::tick;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void setOnDanmakuClickListener(IDanmakuView.OnDanmakuClickListener listener) {
        clickListener = listener;
    }

    /** Items are drawn straight each frame. */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    /** Takes the parser's items and tells the callback it is ready. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        this.context = context;
        if (parser != null && parser.getDanmakus() != null) items.addAll(parser.getDanmakus().getCollection());
        post(() -> { if (callback != null) callback.prepared(); });
    }

    public void start() {
        if (running) return;
        running = true;
        postDelayed(frame, FRAME_MS);
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        items.add(danmaku);
    }

    /** Drops every item, shown or waiting. */
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        for (BaseDanmaku item : shown) release(item);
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
        // The clock in this stub only advances by a fixed 16 ms per posted frame on the main
        // thread, so it runs slower than wall time whenever frames are late.
        timer.currMillisecond += FRAME_MS;
        if (callback != null) callback.updateTimer(timer);
        for (Iterator<BaseDanmaku> it = items.iterator(); it.hasNext(); ) {
            BaseDanmaku item = it.next();
            if (item.getTime() > timer.currMillisecond) continue;
            it.remove();
            if (context != null && context.cacheStufferProxy != null) context.cacheStufferProxy.prepareDrawing(item, false);
            if (context != null && context.cacheStuffer != null) context.cacheStuffer.measure(item, paint, false);
            shown.add(item);
            if (callback != null) callback.danmakuShown(item);
        }
        invalidate();
        postDelayed(frame, FRAME_MS);
    }

    private void release(BaseDanmaku item) {
        if (context != null && context.cacheStufferProxy != null) context.cacheStufferProxy.releaseResource(item);
    }

    private float left(BaseDanmaku item) {
        float factor = context == null ? 1f : context.scrollSpeedFactor;
        float progress = (timer.currMillisecond - item.getTime()) / (CROSS_MS * factor);
        return getWidth() - progress * (getWidth() + item.paintWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Integer lines = context == null ? null : context.maxLines.get(1);
        int lineCount = lines == null || lines <= 0 ? 3 : lines;
        for (Iterator<BaseDanmaku> it = shown.iterator(); it.hasNext(); ) {
            BaseDanmaku item = it.next();
            float left = left(item);
            if (left + item.paintWidth < 0) {
                it.remove();
                release(item);
                continue;
            }
            // The line is the item's index in the shown list modulo the line count, so items can
            // share a line and overlap. DanmakuFlameMaster places items on lines by its own layout
            // instead.
            float top = (shown.indexOf(item) % lineCount) * (item.paintHeight + item.padding);
            item.setPosition(left, top);
            if (context != null && context.cacheStuffer != null) {
                context.cacheStuffer.drawDanmaku(item, canvas, left, top, false, displayerConfig);
            }
        }
        if (shown.isEmpty() && items.isEmpty() && running && callback != null) callback.drawingFinished();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP || clickListener == null) return true;
        Danmakus hit = new Danmakus();
        for (BaseDanmaku item : shown) if (item.contains(event.getX(), event.getY())) hit.getCollection().add(item);
        if (hit.getCollection().isEmpty()) clickListener.onViewClick(this);
        else clickListener.onDanmakuClick(hit);
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        removeCallbacks(frame);
    }
}
