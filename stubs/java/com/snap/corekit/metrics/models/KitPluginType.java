// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): the plug-in a metric comes from.
package com.snap.corekit.metrics.models;

public enum KitPluginType {
}
