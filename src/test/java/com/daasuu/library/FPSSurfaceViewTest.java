/*
 * Checks that an FPSSurfaceView built for 30 fps spaces its frames at least 25 ms apart. Through
 * reflection, the view's holder field is replaced by a proxy SurfaceHolder that records the time
 * of each lock call and hands back a small bitmap canvas. The test adds one item that does
 * nothing, starts drawing, waits up to about two seconds for six frames, stops the view, then
 * checks the five gaps between those frames.
 */
package com.daasuu.library;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The gift effects' surface: how often it draws a frame. */
@RunWith(RobolectricTestRunner.class)
public class FPSSurfaceViewTest {

    @Test
    public void framesAreDrawnAtTheViewsFps() throws Exception {
        // At 30 frames a second a frame lasts about 33 ms, and the 25 ms floor below leaves room
        // for timer jitter.
        FPSSurfaceView view = new FPSSurfaceView(RuntimeEnvironment.getApplication(), 30);
        // A copy-on-write list lets the drawing side add times while the test thread reads the
        // size.
        List<Long> frames = new CopyOnWriteArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // a surface whose every frame is recorded when it is locked for drawing
        ReflectionHelpers.setField(view, "holder", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> {
                    // Any method whose name starts with "lock" counts as a frame and returns the
                    // canvas. Every other method, unlockCanvasAndPost included, returns null.
                    if (method.getName().startsWith("lock")) {
                        frames.add(System.nanoTime());
                        return canvas;
                    }
                    return null;
                }));
        view.addItem(new FrameItem() {
            @Override
            void activate(long fps) {
            }
        }).start();
        // At most 100 rounds of 20 ms each, so the wait lasts about two seconds at most; the loop
        // ends as soon as six frames have been recorded.
        for (int i = 0; i < 100 && frames.size() < 6; i++) {
            Thread.sleep(20);
        }
        view.stop();
        assertTrue("frames: " + frames.size(), frames.size() >= 6);
        for (int i = 1; i < 6; i++) {
            // Integer division truncates nanoseconds to whole milliseconds; 33,400,000 ns gives
            // 33.
            long gapMs = (frames.get(i) - frames.get(i - 1)) / 1_000_000;
            assertTrue("frame " + i + " came " + gapMs + " ms after the one before", gapMs >= 25);
        }
    }
}
