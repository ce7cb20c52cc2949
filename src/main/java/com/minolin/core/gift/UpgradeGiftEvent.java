/*
 * Event object that wraps one UpgradeGiftInfo, fixed at construction because the field is final.
 */
package com.minolin.core.gift;

/**
 * <p> 发布 当前礼物信息出现变化 </p>
 */
public class UpgradeGiftEvent {

    private final UpgradeGiftInfo bannerVo;

    public UpgradeGiftEvent(UpgradeGiftInfo bannerVo) {
        this.bannerVo = bannerVo;
    }

    public UpgradeGiftInfo getBannerVo() {
        return bannerVo;
    }
}
