package com.minolin.framework.http_image.http;

/** A response handed to a request's ResponseListener. */
public class Response {
}
