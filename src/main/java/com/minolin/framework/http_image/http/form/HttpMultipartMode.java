package com.minolin.framework.http_image.http.form;

/**
 * HTTP 多部分请求模式。
 */
public enum HttpMultipartMode {
    /**
     * 严格模式。
     */
    STRICT,
    /**
     * 浏览器兼容模式。
     */
    BROWSER_COMPATIBLE
}
