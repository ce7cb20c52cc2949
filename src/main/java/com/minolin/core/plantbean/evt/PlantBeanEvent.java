/*
 * Event object naming one of three plant-bean event kinds by an int code, with an optional banner
 * attached.
 */
package com.minolin.core.plantbean.evt;

import com.minolin.core.plantbean.bean.PlantbeanBannerVo;

public class PlantBeanEvent {
    public static final int EVENT_PLANT = 1;
    public static final int EVENT_PLANTBEAN_ROOM_MESSAGE = 2;
    public final static int EVENT_PLANTBEAN_BROADCAST_MESSAGE = 3;

    /**
     * Fixed at construction; the constructor accepts any int, not only the three constants.
     */
    private final int event;
    private PlantbeanBannerVo bannerVo;

    public PlantBeanEvent(int event) {
        this.event = event;
    }

    public PlantbeanBannerVo getBannerVo() {
        return bannerVo;
    }

    public int getEvent() {
        return event;
    }

    /**
     * Returns this so a banner can be attached in one expression, e.g. new
     * PlantBeanEvent(EVENT_PLANTBEAN_ROOM_MESSAGE).setBannerVo(vo).
     */
    public PlantBeanEvent setBannerVo(PlantbeanBannerVo bannerVo) {
        this.bannerVo = bannerVo;
        return this;
    }


}
