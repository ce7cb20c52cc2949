/*
 * Declares one argument-free callback, with its method name held in the constant.
 */
package com.minolin.core.plantbean.event;

import com.minolin.framework.coremanager.ICoreClient;

public interface PlantbeanEvent extends ICoreClient {
    String METHOD_ON_PLANT_BEAN = "onPlantBean";

    public void onPlantBean();
}
