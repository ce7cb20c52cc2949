package com.minolin.core.gift;

/**
 * <p> 供幸运礼物使用的bannervo </p>
 */
public interface ILuckyGiftBannerVo {
}
