package com.minolin.framework.util.util.asynctask;

import android.os.HandlerThread;
import android.os.Looper;

import com.minolin.framework.util.util.SafeHandler;

/**
 * Runs delayed tasks on a dedicated "ScheduledTask" handler thread.
 */
public final class ScheduledTaskExecutor {

    public static ScheduledTaskExecutor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private volatile Looper looper;
    private volatile SafeHandler handler;

    /**
     * Removes scheduled runnable.
     *
     * @param r The Runnable to be removed.
     */
    public void cancel(Runnable r) {
        if (null != handler) {
            handler.removeCallbacks(r);
        }
    }

    /**
     * Schedule a runnable to be run in specified time later. A previously scheduled
     * instance of the same runnable is removed first.
     *
     * @param r The runnable to be executed
     * @param timeInMs The delay time.
     * @return Whether the event is scheduled
     */
    public boolean schedule(final Runnable r, final long timeInMs) {
        // Removing first means repeated schedule calls restart the delay instead of queueing extra
        // runs of the same runnable.
        handler.removeCallbacks(r);
        return handler.postDelayed(r, timeInMs);
    }

    private ScheduledTaskExecutor() {
        HandlerThread thread = new HandlerThread("ScheduledTask");
        thread.start();
        looper = thread.getLooper();
        handler = new SafeHandler(looper);
    }

    /**
     * INSTANCE is built on the first getInstance call, and class initialization makes that happen
     * once across threads.
     */
    private static class SingletonHolder {
        public static final ScheduledTaskExecutor INSTANCE = new ScheduledTaskExecutor();
    }
}
