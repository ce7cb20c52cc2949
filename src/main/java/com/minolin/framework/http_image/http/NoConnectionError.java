/*
 * A NetworkError subtype with no state of its own, built with or without a cause.
 */
package com.minolin.framework.http_image.http;

// RequestError是错误事件
public class NoConnectionError extends NetworkError {

    public NoConnectionError() {
        super();
    }

    public NoConnectionError(Throwable reason) {
        super(reason);
    }
}
