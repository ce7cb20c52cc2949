/*
 * Runs a repeating 40 ms callback on a Handler. start posts the frame runnable, which reposts
 * itself for as long as running is true. stop only lowers that flag, and clear only removes
 * pending posts.
 */
package com.minolin.live.ui.praise;

import android.os.Handler;

import com.minolin.live.ui.praise.ticker.Ticker;

/**
 * Ticker that posts one frame every 40 ms (25 fps) on the given handler while started.
 */
class FrameTicker implements Ticker {
    private static final long FRAME_MS = 40;
    private final Handler handler;
    private boolean running;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (running) {
                handler.postDelayed(this, FRAME_MS);
            }
        }
    };

    FrameTicker(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            // Dropping any still-queued frame first matters after a quick stop and start: that old
            // frame would otherwise see running true and repost, giving two 40 ms chains.
            handler.removeCallbacks(frame);
            handler.post(frame);
        }
    }

    @Override
    public void stop() {
        // A frame already queued still runs once, sees running false and stops reposting.
        running = false;
    }

    @Override
    public void clear() {
        // This leaves running untouched. After clear alone, a started ticker stays marked running,
        // and start will not post again until stop is called.
        handler.removeCallbacks(frame);
    }
}
