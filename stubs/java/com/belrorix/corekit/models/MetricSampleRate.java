// Stand-in for the sign-in kit (com.belrorix; the sign-in service is not rebuilt): the metrics server's reply.
package com.belrorix.corekit.models;

public class MetricSampleRate {
}
