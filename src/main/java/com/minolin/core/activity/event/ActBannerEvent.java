/*
 * Event object carrying an int code and an optional ActBannerVo; setActBannerVo returns this, so
 * creating the event and attaching its banner can be chained.
 */
package com.minolin.core.activity.event;

import com.minolin.core.activity.bean.ActBannerVo;

public class ActBannerEvent {

    /**
     * The constructor accepts any int, not only this code.
     */
    public static final int EVENT_ACTIVITY_BANNER = 1;

    private int event;

    /**
     * Null until setActBannerVo is called.
     */
    private ActBannerVo actBannerVo;

    public ActBannerVo getActBannerVo() {
        return actBannerVo;
    }

    public int getEvent() {
        return event;
    }

    public ActBannerEvent(int event){
        this.event = event;
    }

    public ActBannerEvent setActBannerVo(ActBannerVo bannerVo) {
        actBannerVo = bannerVo;

        return this;
    }
}
