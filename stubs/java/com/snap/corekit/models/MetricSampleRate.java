// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): the metrics server's reply.
package com.snap.corekit.models;

public class MetricSampleRate {
}
