package com.minolin.framework.http_image.http;

/**
 * 在连接上重试请求的策略
 */
public interface RetryPolicy {

    /**
     * 返回超时的当前超时（以毫秒为单位）
     */
    int getCurrentTimeout();

    /**
     * 返回此请求已重试的当前重试次数
     */
    int getCurrentRetryCount();

    /**
     * 为当前请求准备下一次重试；如果不能重试，则抛出 {@link RequestError}。
     */
    void retry(RequestError error) throws RequestError;
}
