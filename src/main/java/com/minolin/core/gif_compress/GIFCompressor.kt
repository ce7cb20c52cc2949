/*
 * Runs GIF compression off the caller's thread: compress wraps the application context and options
 * in a CompressJob and queues it on one shared pool, whose threads Factory names in creation
 * order.
 */
package com.minolin.core.gif_compress

import android.content.Context
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object GIFCompressor {

    /**
     * Core and maximum size are both processors + 1, and the queue is unbounded, so surplus jobs
     * wait instead of being rejected; for example, 8 cores gives 9 threads.
     */
    private val executor = (Runtime.getRuntime().availableProcessors() + 1).let { poolSize ->
        ThreadPoolExecutor(
            poolSize,
            poolSize,
            60L, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>(),
            Factory())
    }

    /**
     * 对指定的 GIF 进行压缩。
     *
     * @param context 任意可获取到 Application Context 的实例。
     * @param options 压缩配置项。
     */
    fun compress(context: Context, options: CompressOptions) {
        executor.submit(CompressJob(context.applicationContext, options))
    }

    private class Factory : ThreadFactory {
        /**
         * Starts at 1, so the first thread is named " Thread #1"; the atomic counter keeps numbers
         * unique across threads.
         */
        private val count = AtomicInteger(1)
        override fun newThread(runnable: Runnable): Thread {
            return Thread(runnable, " Thread #${count.getAndIncrement()}")
        }
    }
}
