package com.minolin.framework.http_image.http;

/** Told the progress of a request's transfer. */
public interface ProgressListener {
}
