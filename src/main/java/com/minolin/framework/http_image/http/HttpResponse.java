package com.minolin.framework.http_image.http;

import java.util.Map;

/** A server's HTTP response, as far as its headers. */
public class HttpResponse {

    public final Map<String, String> headers;

    public HttpResponse(Map<String, String> headers) {
        this.headers = headers;
    }
}
