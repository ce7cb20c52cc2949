// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): one business event.
package com.snap.corekit.metrics.business;

import com.snap.corekit.metrics.models.KitPluginType;

public class BusinessMetric {
    public BusinessMetric(String description, KitPluginType kitPlugin, boolean success) {
    }
}
