/*
 * Holds one PlantbeanBannerVo reference, fixed at construction and only read afterwards.
 */
package com.minolin.core.plantbean.bean;

public class PlantBeanEvent {
    private final PlantbeanBannerVo bannerVo;

    public PlantBeanEvent(PlantbeanBannerVo bannerVo) {
        this.bannerVo = bannerVo;
    }

    public PlantbeanBannerVo getBannerVo() {
        return bannerVo;
    }
}
