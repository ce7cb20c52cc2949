package com.minolin.core.gif_compress

/**
 * Per-task callbacks; onFailed carries the Throwable that stopped the task.
 */
interface CompressListener {

    /**
     * 当前压缩任务开始。
     */
    fun onStart()

    /**
     * 当前压缩任务完成。
     */
    fun onCompleted()

    /**
     * 当前压缩任务出错，错误信息为 Throwable.
     *
     * @param exception 错误原因。
     */
    fun onFailed(exception: Throwable)
}
