// Stand-in for the sign-in kit (com.belrorix; the sign-in service is not rebuilt): one business event.
package com.belrorix.corekit.metrics.business;

import com.belrorix.corekit.metrics.models.KitPluginType;

public class BusinessMetric {
    public BusinessMetric(String description, KitPluginType kitPlugin, boolean success) {
    }
}
