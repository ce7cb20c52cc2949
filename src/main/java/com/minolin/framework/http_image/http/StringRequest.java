/*
 * Turns a response body into text and stores it as a successful Result together with the cache
 * metadata parsed from the headers.
 */
package com.minolin.framework.http_image.http;

import java.io.UnsupportedEncodingException;

public class StringRequest<T>  extends BaseRequest {

    public StringRequest(ImageCache requestQueue, java.lang.String serviceUrl, ResultCallback listener, ErrorListener errorListener) {
        super(requestQueue, serviceUrl, listener, errorListener);
    }

    @Override  // 重写基类方法，把服务器响应传来的字节数组转换为字符串，并封装在Result类
    public void parseNetworkResponse(ServiceResponse response) {

        VolleyLog.debug(this.getClass().getName() + " parse network response");

        java.lang.String parsedString = null;

        // Decodes with the charset that HttpHeaderParser reads from the response headers.
        try {           parsedString = new java.lang.String(response.data, HttpHeaderParser.parseCharset(response.headers));

        } catch (UnsupportedEncodingException e) {           parsedString = new java.lang.String(response.data);

        }
        // The outcome is kept in the result field rather than returned.
        this.result = Result.success(parsedString, HttpHeaderParser.parseCacheHeaders(response));

    }
}
