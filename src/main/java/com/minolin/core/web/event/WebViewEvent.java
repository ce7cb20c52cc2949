/*
 * Mutable event object whose onClose marks it as a close event and returns itself for chaining.
 */
package com.minolin.core.web.event;

public class WebViewEvent {
    public static final String EVENT_CLOSE = "event_close";
    public String event;

    public WebViewEvent onClose() {
        event = EVENT_CLOSE;
        return this;
    }
}
