/*
 * Wraps an Android Handler so that posted work is held only weakly. Each posted Runnable goes into
 * a TaskNode in a doubly linked list that ends at a sentinel, and the Handler gets the node's
 * TaskHandle, which reaches the node and task only through weak references. While this wrapper is
 * reachable, the list keeps each linked node and its task alive. A handle unlinks its node when it
 * runs, and removeCallbacks(null) unlinks every node. All nodes share one ReentrantLock, and
 * messages go to a Callback that the inner Handler holds only weakly.
 */
package com.minolin.libcommon.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Handler wrapper whose posted runnables and message callback reach the
 * underlying Handler only through weak references.
 */
public class RunnableHandler {

    private final CallbackHandler handler;
    private final Handler.Callback callback;
    private final Lock lock = new ReentrantLock();
    /**
     * Tail of the list with a null task; new nodes go directly before it, so sentinel.prev is the
     * newest linked node and following prev reaches older ones.
     */
    final TaskNode sentinel = new TaskNode(lock, null);

    /**
     * A null runnable throws here, before anything is linked or posted.
     */
    private TaskHandle wrapRunnable(Runnable r) {
        if (null == r)
            throw new NullPointerException("Runnable can't be null");

        final TaskNode node = new TaskNode(lock, r);
        sentinel.insertBefore(node);
        return node.handle;
    }

    public RunnableHandler() {
        callback = null;
        handler = new CallbackHandler();
    }

    public RunnableHandler(final Looper looper) {
        callback = null;
        handler = new CallbackHandler(looper);
    }

    public RunnableHandler(final Handler.Callback callback) {
        // This strong field keeps the callback alive as long as this wrapper, because
        // CallbackHandler holds it only through a WeakReference.
        this.callback = callback;
        handler = new CallbackHandler(new WeakReference<Handler.Callback>(callback));
    }

    public RunnableHandler(final Looper looper, final Handler.Callback callback) {
        this.callback = callback;
        handler = new CallbackHandler(looper, new WeakReference<Handler.Callback>(callback));
    }

    public final boolean postDelayed(final Runnable r, final long delay) {
        // The Handler receives the weak TaskHandle, not r; r stays strongly held by its list node
        // until the handle runs or removeCallbacks(null) clears the list.
        return handler.postDelayed(wrapRunnable(r), delay);
    }

    /**
     * Any token is passed to the Handler, but only a null token also empties the list; with a
     * non-null token every node stays linked.
     */
    public final void removeCallbacks(final Object token) {
        handler.removeCallbacksAndMessages(token);
        if (null == token) {
            lock.lock();
            try {
                // Each unlink makes sentinel.prev the removed node's prev, so the loop ends. For
                // A<->B<->S, unlinking B leaves S.prev = A, and unlinking A leaves S.prev null.
                while (null != sentinel.prev) {
                    sentinel.prev.unlink();
                }
            } finally {
                lock.unlock();
            }
        }
    }

    public final void removeMessages(final int what) {
        handler.removeMessages(what);
    }

    public final boolean sendEmptyMessageDelayed(final int what, final long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    static class TaskHandle implements Runnable {
        private final WeakReference taskRef;
        private final WeakReference nodeRef;

        TaskHandle(final WeakReference<Runnable> task, final WeakReference<TaskNode> nodeRef) {
            taskRef = task;
            this.nodeRef = nodeRef;
        }

        /**
         * 任务启动时，将当前Node从队列中取走
         */
        @Override
        public void run() {
            final Runnable task = (Runnable) taskRef.get();
            final TaskNode node = (TaskNode) nodeRef.get();
            // Unlinking before running drops the list's strong hold first; if either reference has
            // been cleared, that step is skipped without error.
            if (node != null) {
                node.unlink();
            }
            if (task != null) {
                task.run();
            }
        }
    }

    static class TaskNode {
        final TaskHandle handle;
        final Runnable task;
        TaskNode prev;
        TaskNode next;
        Lock lock;

        public TaskNode(final Lock lock, final Runnable task) {
            this.task = task;
            this.lock = lock;
            this.handle = new TaskHandle(new WeakReference<>(task), 
                                        new WeakReference<>(this));
        }

        /**
         * 将{@code node}插入到当期Node的前面
         */
        public void insertBefore(final TaskNode node) {
            // For A<->S, S.insertBefore(N) sets A.next = N, N.prev = A, S.prev = N and N.next = S,
            // giving A<->N<->S. When prev is null, N becomes the head.
            lock.lock();
            try {
                if (null != prev) {
                    prev.next = node;
                }
                node.prev = prev;
                this.prev = node;
                node.next = this;
            } finally {
                lock.unlock();
            }
        }

        /**
         * 将当前Node从队列中取走，prev和next置为null
         *
         * @return 返回此Node包装的任务句柄
         */
        public TaskHandle unlink() {
            // Joins the neighbours to each other, then clears both links, so calling this on an
            // unlinked node changes nothing and still returns the handle.
            lock.lock();
            try {
                if (null != next) {
                    next.prev = prev;
                }
                if (null != prev) {
                    prev.next = next;
                }
                next = null;
                prev = null;
            } finally {
                lock.unlock();
            }
            return handle;
        }
    }

    private static class CallbackHandler extends Handler {
        private final WeakReference callbackRef;

        CallbackHandler() {
            callbackRef = null;
        }

        CallbackHandler(final Looper looper) {
            super(looper);
            callbackRef = null;
        }

        CallbackHandler(final WeakReference<Callback> callback) {
            callbackRef = callback;
        }

        CallbackHandler(final Looper looper, final WeakReference<Callback> callback) {
            super(looper);
            callbackRef = callback;
        }

        @Override
        public void handleMessage(final Message msg) {
            // With no callback, or one that has been collected, messages are dropped without any
            // action.
            if (null != callbackRef) {
                Callback callback2 = (Callback) callbackRef.get();
                if (callback2 != null)
                    callback2.handleMessage(msg);
            }
        }
    }
}
