package com.minolin.core.home;

import lombok.Data;

import java.io.Serializable;

/**
 * A banner: its picture and where a tap leads (skipType, skipUri).
 */
@Data
public class BannerInfo implements Serializable {
    private int bannerId;
    private String bannerName;
    public String bannerPic;
    private int skipType;
    private String skipUri;
    private String actId;
}
