/*
 * Static factory that packs a metric description, its plugin type and a success flag into a new
 * BusinessMetric on each call.
 */
package com.snap.corekit.metrics.business;

import com.snap.corekit.metrics.models.KitPluginType;

import javax.inject.Provider;

public abstract class BusinessMetricFactory implements Provider {

  public static BusinessMetric create(
      final String metricDescription, final KitPluginType kitPlugin, final boolean success) {
    return new BusinessMetric(metricDescription, kitPlugin, success);
  }

}
