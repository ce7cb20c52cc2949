/*
 * Immutable integer event code paired with an optional banner value that is attached after
 * construction.
 */
package com.minolin.core.crazyegg.event;

import com.minolin.core.crazyegg.bean.CrazyEggBannerVo;

public class CrazyEggEvent {
    /**
     * Codes meant for the constructor; nothing here checks that the value passed is one of them.
     */
    public static final int EVENT_SMASH_EGG = 2;
    public static final int EVENT_CRAZY_EGG_MESSAGE = 1;

    private final int event;
    private CrazyEggBannerVo crazyEggBannerVo;

    public CrazyEggEvent(int event) {
        this.event = event;
    }

    public CrazyEggBannerVo getCrazyEggBannerVo() {
        return crazyEggBannerVo;
    }

    public int getEvent() {
        return event;
    }

    /**
     * Returns this so creation and banner assignment fit in one expression.
     */
    public CrazyEggEvent setCrazyEggBannerVo(CrazyEggBannerVo crazyEggBannerVo) {
        this.crazyEggBannerVo = crazyEggBannerVo;
        return this;
    }
}
