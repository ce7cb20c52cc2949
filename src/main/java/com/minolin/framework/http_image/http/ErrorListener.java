package com.minolin.framework.http_image.http;

/**
 * 请求出错时的回调接口。
 */
public interface ErrorListener {
    /**
     * 当请求失败时调用回调。
     */
    void onError(RequestError error);
}
