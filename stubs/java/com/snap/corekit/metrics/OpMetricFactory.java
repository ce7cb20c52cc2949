// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): makes count and timer metrics.
package com.snap.corekit.metrics;

import com.snap.corekit.metrics.models.OpMetric;

public final class OpMetricFactory {
    private OpMetricFactory() {
    }

    public static OpMetric createCountMetric(String name, long count) {
        return new OpMetric(name, count);
    }

    public static OpMetric createTimerMetric(String name, long millis) {
        return new OpMetric(name, millis);
    }
}
