package com.minolin.framework.http_image.http;

import android.os.Handler;

import java.io.Serializable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 请求是通过{@link RequestQueue#add(Request)}方法添加的。
 */
public interface RequestQueue {
    /**
     * 将请求添加到调度队列。
     *
     * @param request 新的请求
     * @return 新增的请求
     */
    <T extends Serializable> Request<T> add(Request<T> request);

    /**
     * 更新执行队列的状态
     */
    void finish(Request<?> request);

    /**
     * 获取取消标志
     */
    AtomicBoolean isCanceled();

    //获取 一个可以重复使用的 ByteArrayPool
    ByteArrayPool getByteArrayPool();

    //获取 Handler
    Handler getHandler();

    /**
     * 初始化
     */
    void start();
}
