/*
 * Declares what a queued HTTP request must provide: method, URL, headers, body, priority, timeout
 * and retry policy. It also has hooks for parsing a ServiceResponse, delivering a result or error,
 * caching, cancelling and posting work to the main thread. Being Comparable lets requests be
 * ordered against one another.
 */
package com.minolin.framework.http_image.http;

import java.io.Serializable;
import java.util.Map;

import org.apache.http.HttpEntity;

public interface Request<T extends Serializable> extends Comparable<Request<T>> {

    int getMethod();
    String getUrl();

    /**
     * The value set here is what getSequence later returns.
     */
    void setSequence(int sequence);

    void addMarker(String tag);

    void cancel();

    ResponseListener getTag();

    Priority getPriority();

    int getTimeoutMs();

    RetryPolicy getRetryPolicy();

    ProgressListener getProgressListener();

    int getSequence();

    String getKey();

    ImageCache getRequestQueue();

    void parseNetworkResponse(ServiceResponse response);

    void deliverError(RequestError error);

    ResultCallback getResponseListener();

    ErrorListener getErrorListener();

    Map getHeaders();

    HttpEntity getBody();

    CacheEntry getCache();

    void setCacheEntry(CacheEntry cacheEntry);

    /**
     * Paired with hasHadResponseDelivered, which reports whether this was called.
     */
    void markDelivered();

    boolean hasHadResponseDelivered();

    void setFinishedListener(ImageCache.ImageContainer listener);

    ImageCache.ImageContainer getRequestFinishedListener();

    Result getResponse();//结果信息

    void setResponseCallback(Response callback);

    void postOnMainThread(Runnable callback);//子线程获取主线程
    boolean shouldCache();//判断是否要缓存
    boolean isCanceled();//判断是否已取消

    // 请求优先级
    public enum Priority {
        /**
         * Constants are declared from least to most urgent, so their ordinal rises with urgency.
         */
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE
    }
}
