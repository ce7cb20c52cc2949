/*
 * Callback contract that hands a finished Response to its receiver.
 */
package com.minolin.framework.http_image.http;

public interface ResponseListener {

    /**
     * 为传递的 HTTP 响应调用回调。
     */
    void onResponse(Response response);
}
