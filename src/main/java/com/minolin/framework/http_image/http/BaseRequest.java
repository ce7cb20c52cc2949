/*
 * Holds the cache, URL and two callbacks a request is built with, all final; subclasses implement
 * parseNetworkResponse, and the mutable result field starts null.
 */
package com.minolin.framework.http_image.http;

/**
 * A request to serviceUrl whose subclass turns the server's response into its result.
 */
public abstract class BaseRequest {

    protected final ImageCache requestQueue;
    protected final String serviceUrl;
    protected final ResultCallback listener;
    protected final ErrorListener errorListener;
    /**
     * Declared as the raw Result type, so reads of its payload need a cast.
     */
    protected Result result;

    protected BaseRequest(ImageCache requestQueue, String serviceUrl, ResultCallback listener, ErrorListener errorListener) {
        this.requestQueue = requestQueue;
        this.serviceUrl = serviceUrl;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public abstract void parseNetworkResponse(ServiceResponse response);
}
