/*
 * Runs runnables in the background by posting them to a handler bound to a HandlerThread each
 * instance starts itself. The constructor starts that thread and binds the handler before any
 * post. getInstance shares one default-named instance, created under a class lock.
 */
package com.minolin.framework.util.util.asynctask;

import android.os.HandlerThread;
import android.os.Looper;

import com.minolin.framework.util.util.SafeHandler;

public final class AsyncTaskExecutor {

    private Looper looper;
    private SafeHandler handler;

    private HandlerThread thread;

    private static volatile AsyncTaskExecutor instance;

    /**
     * The shared executor, started on first use.
     */
    public static AsyncTaskExecutor getInstance() {
        if (instance == null) {
            synchronized (AsyncTaskExecutor.class) {
                if (instance == null) {
                    instance = new AsyncTaskExecutor();
                }
            }
        }
        return instance;
    }

    public AsyncTaskExecutor() {
        this("AsyncTask");
    }

    public void execute(Runnable runnable) {
        // Removing pending copies first means the same Runnable object posted twice before it runs
        // is queued once; postDelayed does not do this.
        handler.removeCallbacks(runnable);
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public AsyncTaskExecutor(String name) {
        thread = new HandlerThread(name);
        thread.start();
        looper = thread.getLooper();
        handler = new SafeHandler(looper);
    }
}
