package com.minolin.framework.http_image.http;

/** The cached copy a request was answered from. */
public class CacheEntry {
}
