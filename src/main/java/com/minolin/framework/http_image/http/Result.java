/*
 * Holds the outcome of processing a request: either a parsed value with its image cache entry, or
 * a RequestError. It can be built only through the success and failure factories. Success is
 * judged only by error being null.
 */
package com.minolin.framework.http_image.http;

/**
 * 封装请求处理的结果，包括解析的请求主体和中间响应信息。
 *
 * @param <T> 解析后的响应类型。
 */
public class Result<T> {
    /**
     * 解析的请求主体；如果发生错误则为空。
     */
    public final T result;

    /**
     * 请求结果处理后的元数据；失败时为空。
     */
    public final ImageCache.ImageContainer cacheEntry;

    /**
     * 如果发生错误，则详细说明错误；成功时为空。
     */
    public final RequestError error;

    /**
     * 标记此响应是否为最终响应，或传递给回调的中间响应。
     */
    public boolean intermediate = false;

    /**
     * 请求是否成功。
     */
    public boolean isSuccess() {
        // A result built by success with a null value still counts as a success here.
        return error == null;
    }

    /**
     * 在成功请求处理后返回尝试解析数据的响应。
     *
     * @param result     解析的请求主体。
     * @param cacheEntry ImageContainer。
     */
    public static <T> Result<T> success(T result, ImageCache.ImageContainer cacheEntry) {
        return new Result<>(result, cacheEntry);
    }

    /**
     * 在处理请求时出错后返回响应。
     *
     * @param error 发生的错误。
     */
    public static <T> Result<T> failure(RequestError error) {
        return new Result<>(error);
    }

    private Result(T result, ImageCache.ImageContainer cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    private Result(RequestError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }

    /**
     * Mutable flag, false by default; nothing in this class sets it.
     */
    public boolean cacheHit = false;
}
