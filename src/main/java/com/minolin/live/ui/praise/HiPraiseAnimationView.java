/*
 * A transparent SurfaceView overlay that tracks whether its surface exists and clears the surface
 * to transparent when it is created. surfaceCreated and surfaceDestroyed set and reset the
 * volatile surfaceReady flag, which drawFrame checks before and after locking the canvas;
 * surfaceChanged records the size. Attaching to a window starts a FrameTicker that runs on the
 * main looper. Detaching stops the ticker and then calls stopAnimation.
 */
package com.minolin.live.ui.praise;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.minolin.live.ui.praise.ticker.Ticker;

public class HiPraiseAnimationView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = HiPraiseAnimationView.class.getSimpleName();

    private boolean isRunning;
    private Ticker animator;
    private PraiseListener callback;
    private boolean attached;
    /**
     * Written by the surface callbacks and read by drawFrame; volatile so a change made on one
     * thread is seen by another.
     */
    private volatile boolean surfaceReady;
    private int surfaceWidth;
    private int surfaceHeight;
    private int frameRate = 25;

    public HiPraiseAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The z-order calls are skipped in the layout editor preview. setZOrderOnTop places the
        // surface above the window, so its transparent areas show what lies beneath.
        if (!isInEditMode()) {
            setZOrderMediaOverlay(true);
            setZOrderOnTop(true);
        }
        this.setWillNotCacheDrawing(true);
        this.setDrawingCacheEnabled(false);
        // 设置stetView是否重绘,true:不需要重绘
        setWillNotDraw(true);
        // The transparent pixel format lets the CLEAR fill in drawFrame produce see-through
        // pixels.
        this.getHolder().setFormat(PixelFormat.TRANSPARENT);
        this.getHolder().addCallback(this);
        animator = new FrameTicker(new Handler(Looper.getMainLooper()));

    }

    /**
     * Returns at once until the surface exists. Otherwise it locks the canvas, wipes it with the
     * CLEAR mode and posts it. lockCanvas can return null when no surface is available, and then
     * the frame is skipped.
     */
    private void drawFrame() {
        if (!this.surfaceReady) {
            return;
        } else {
            //获得Canvas,并锁定
            final Canvas canvas = this.getHolder().lockCanvas();
            if (canvas != null) {
                //清除画布
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                // The flag is checked again so the canvas is posted only while the surface is
                // still marked ready.
                if (this.surfaceReady) {
                    //释放canvas并提交显示
                    getHolder().unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    /**
     * 停止动画
     */
    public synchronized void stopAnimation() {
        // synchronized, so concurrent callers run this reset one at a time; the ticker is told to
        // clear its work.
        isRunning = false;
        animator.clear();
        if (callback != null) {
            throw null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // Stops the ticker that onAttachedToWindow started, then resets through stopAnimation.
        animator.stop();
        stopAnimation();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The size is only recorded here; drawFrame clears the whole canvas without using it.
        this.surfaceWidth = width;
        this.surfaceHeight = height;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        //SurfaceView已经就绪
        surfaceReady = true;
        drawFrame();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        //SurfaceView不可用
        surfaceReady = false;
    }

}
