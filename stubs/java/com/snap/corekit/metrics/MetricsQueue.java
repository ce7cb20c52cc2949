// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): holds the metrics pushed. No metrics server is reached here, so they are kept, not sent.
package com.snap.corekit.metrics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MetricsQueue<T> {
    private final List<T> queued = new CopyOnWriteArrayList<>();

    public void push(T metric) {
        queued.add(metric);
    }
}
