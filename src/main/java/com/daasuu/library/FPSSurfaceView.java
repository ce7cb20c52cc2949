/*
 * Draws FrameItem objects onto a transparent surface placed on top, at a fixed rate driven by a
 * java.util.Timer. start schedules a tick every 1000 / fps milliseconds, which is 33 ms for the
 * default 30. Each tick copies the display list under lock and stops everything if the list is
 * empty; otherwise it clears the canvas and has each item draw itself. Items should therefore be
 * added before start. stop also runs when the surface is destroyed; it cancels the timer and
 * deactivates and clears every item.
 */
package com.daasuu.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FPSSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Guards displayList, drawList and timer, which both the UI thread and the timer thread touch.
     */
    private final Object lock = new Object();

    /**
     * Volatile because the timer thread reads it without holding lock.
     */
    private volatile boolean running = true;
    private Context context;
    private int fps = 30;
    private SurfaceHolder holder;

    private Timer timer;

    private List<FrameItem> displayList = new ArrayList<>();
    /**
     * A reused snapshot of displayList, so drawing happens outside lock while items are still
     * added or removed.
     */
    private final List<FrameItem> drawList = new ArrayList<>();

    public FPSSurfaceView(Context context) {
        this(context, null, 0);
    }

    public FPSSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FPSSurfaceView(Context context, int fps) {
        this(context, null);
        // Overrides the value that the three-argument constructor read from the styled attributes.
        this.fps = fps;
    }

    public FPSSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        holder = getHolder();
        holder.addCallback(this);
        holder.setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);

        TypedArray array = getContext().obtainStyledAttributes(attrs, com.minolin.live.R.styleable.FPSSurfaceView);
        // Falls back to 30 when the attribute is absent. fps must lie between 1 and 1000 so that
        // 1000 / fps in start is a positive period.
        fps = array.getInteger(0, 30);
        array.recycle();
    }

    static void doFrame(FPSSurfaceView view) {
        view.drawFrame();
    }

    private void drawFrame() {
        if (!running) {
            return;
        }

        synchronized (lock) {
            drawList.clear();
            if (displayList.isEmpty()) {
                stop();
            } else {
                drawList.addAll(displayList);
                drawList.removeAll(Collections.singleton(null));
            }
        }

        Canvas canvas;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // A hardware canvas is only requested from API 26 on, and if locking it throws, a
                // software canvas is locked instead.
                canvas = holder.lockHardwareCanvas();
            } catch (Exception e) {
                canvas = holder.lockCanvas();
            }
        } else {
            canvas = holder.lockCanvas();
        }
        // lockCanvas returns null when the surface is not ready, and that tick then draws nothing.
        if (canvas != null) {
            try {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                for (FrameItem item : drawList) {
                    if (item != null) {
                        item.draw(canvas);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Posting in finally releases the surface even when an item's draw throws.
                    holder.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public FPSSurfaceView addItem(FrameItem item) {
        synchronized (lock) {
            item.activate(fps);
            displayList.add(item);
            return this;
        }
    }

    public void release() {
        stop();
        if (holder != null) {
            holder.removeCallback(this);
        }
        context = null;
    }

    public FPSSurfaceView removeItem(FrameItem item) {
        synchronized (lock) {
            item.deactivate();
            displayList.remove(item);
            return this;
        }
    }

    public FPSSurfaceView start() {
        synchronized (lock) {
            if (timer == null) {
                running = true;
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        FPSSurfaceView.doFrame(FPSSurfaceView.this);
                    }
                }, 0, 1000 / fps);
            }
        }
        return this;
    }

    public void stop() {
        // Cleared before taking lock so that ticks starting afterwards return at once. The lock is
        // reentrant when drawFrame itself calls stop while holding it.
        this.running = false;
        synchronized (lock) {
            if(timer != null) {
                timer.cancel();
                timer = null;
            }
            for (FrameItem item : displayList) {
                item.deactivate();
            }
            displayList.clear();
        }
    }

    public List<FrameItem> getDisplayList() {
        // Returns the live list, not a copy, so changes made through it affect what is drawn.
        return displayList;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // nothing
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // nothing
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stop();
    }

}
