// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): a batch of metric events.
package com.snap.corekit.metrics.models;

public class ServerEventBatch {
}
