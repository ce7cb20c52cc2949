package com.minolin.framework.util.cache;

/** Receives a value read from the cache (null when there is none). */
public interface CacheCallback {
    void onResult(Object result);
}
