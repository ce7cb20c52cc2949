// Stand-in for the sign-in kit (com.belrorix; the sign-in service is not rebuilt): a batch of metric events.
package com.belrorix.corekit.metrics.models;

public class ServerEventBatch {
}
