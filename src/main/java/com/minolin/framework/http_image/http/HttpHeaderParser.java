package com.minolin.framework.http_image.http;

import java.util.Map;

/**
 * Reads the charset and the cache data of a response from its headers.
 */
public class HttpHeaderParser {

    private static final String DEFAULT_CHARSET = "ISO-8859-1";

    /** The charset the Content-Type header names, else HTTP's default ISO-8859-1. */
    public static String parseCharset(Map<String, String> headers) {
        String contentType = headers == null ? null : headers.get("Content-Type");
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1];
                }
            }
        }
        return DEFAULT_CHARSET;
    }

    @SuppressWarnings("unchecked")
    public static ImageCache.ImageContainer parseCacheHeaders(ServiceResponse response) {
        Map<String, String> headers = response.headers;
        return new ImageCache.ImageContainer(response.data, headers, headers == null ? null : headers.get("ETag"));
    }
}
