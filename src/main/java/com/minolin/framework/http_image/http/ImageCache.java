package com.minolin.framework.http_image.http;

import java.util.Map;

/**
 * A cache of request results, keyed by the request's cache key.
 */
public interface ImageCache {

    void initialize();

    ImageContainer get(String key);

    void put(String key, ImageContainer entry);

    /**
     * A cached result: the response body with the headers it came with.
     */
    class ImageContainer {
        public final byte[] data;
        public final Map<String, String> headers;
        public final String etag;

        public ImageContainer(byte[] data, Map<String, String> headers, String etag) {
            this.data = data;
            this.headers = headers;
            this.etag = etag;
        }
    }
}
