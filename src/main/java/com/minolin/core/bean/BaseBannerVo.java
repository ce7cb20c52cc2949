package com.minolin.core.bean;

import lombok.Data;

import java.io.Serializable;

/**
 * A banner that crosses every room's screen; bannerType says which kind it is.
 */
@Data
public class BaseBannerVo implements Serializable {
    public static final int TYPE_MULTIPLE_GIFT = 1;
    public static final int TYPE_PLANTBEAN = 2;
    public static final int TYPE_CRAZYEGG = 3;
    public static final int TYPE_UPGRADE_GIFT = 4;
    public static final int TYPE_ACTIVITY_BANNER = 5;

    private int bannerType;
}
