// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): one named count or timing.
package com.snap.corekit.metrics.models;

public class OpMetric {
    public final String name;
    public final long value;

    public OpMetric(String name, long value) {
        this.name = name;
        this.value = value;
    }
}
