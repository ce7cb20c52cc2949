// Stand-in for the sign-in kit (com.belrorix; the sign-in service is not rebuilt): the plug-in a metric comes from.
package com.belrorix.corekit.metrics.models;

public enum KitPluginType {
}
