/*
 * Records login metrics into the op metrics queue. Each metric is named as the version tag, then
 * "login", then the operation, separated by colons.
 */
package com.snap.loginkit.internal;

import com.snap.corekit.metrics.MetricsQueue;
import com.snap.corekit.metrics.OpMetricFactory;
import com.snap.corekit.metrics.models.OpMetric;

public class LoginMetrics {
    /**
     * Dots become underscores, giving "2_1_0", so a timer name reads
     * 2_1_0:login:fetchUserDataFromCanvasApi.
     */
    private static final String versionTag = "2.1.0".replace('.', '_');

    private final MetricsQueue<OpMetric> metricsQueue;

    /**
     * @param metricsQueue The queue to send
     *                     {@link com.snap.corekit.metrics.models.OpMetric} to.
     */
    public LoginMetrics(final MetricsQueue<OpMetric> metricsQueue) {
        this.metricsQueue = metricsQueue;
    }

    public synchronized void recordFetchUserDataLatency(final long latency) {
        final OpMetric opLatency =
                OpMetricFactory.createTimerMetric(
                        String.format("%s:login:%s", versionTag, "fetchUserDataFromCanvasApi"),
                        latency);
        metricsQueue.push(opLatency);
    }

    /**
     * Pushes a count of 1 per call, with the event string as the last name segment. For example,
     * event "start" gives 2_1_0:login:start.
     */
    public synchronized void recordLoginEvent(final String event) {
        final OpMetric opCount =
                OpMetricFactory.createCountMetric(String.format("%s:login:%s", versionTag, event), 1L);
        metricsQueue.push(opCount);
    }
}
