/*
 * Holds the display data for an activity banner on top of what BaseBannerVo supplies: activity
 * type and name, banner text keyed by string, image, SVG and background URLs, a font colour and an
 * avatar. Every field is a plain getter/setter pair with no checks, so null strings and maps pass
 * through unchanged and actType stays 0 until set.
 */
package com.minolin.core.activity.bean;

import com.minolin.core.bean.BaseBannerVo;

import java.util.Map;

/**
 * 活动Banner实体
 */
public class ActBannerVo extends BaseBannerVo {

    private int actType;
    private String actName;
    /**
     * The setter stores the caller's map reference, so later changes made to that map are visible
     * through this object.
     */
    private Map<String, String> bannerContentI18n;
    private String bannerImgUrl;

    private String bannerSvgUrl;

    private String bannerFontColor;
    private String avatar;

    /**
     * The field this pair reads and writes is declared just below it, after the accessors rather
     * than with the other fields.
     */
    public String getPublicBgImgUrl() {
        return publicBgImgUrl;
    }

    public void setPublicBgImgUrl(String publicBgImgUrl) {
        this.publicBgImgUrl = publicBgImgUrl;
    }

    /**
     * 活动背景图
     */
    private String publicBgImgUrl;

    public String getActName() {
        return actName;
    }

    public int getActType() {
        return actType;
    }

    public String getAvatar() {
        return avatar;
    }

    public Map<String, String> getBannerContentI18n() {
        return bannerContentI18n;
    }

    public String getBannerFontColor() {
        return bannerFontColor;
    }

    public String getBannerImgUrl() {
        return bannerImgUrl;
    }

    public String getBannerSvgUrl() {
        return bannerSvgUrl;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBannerContentI18n(Map<String, String> bannerContentI18n) {
        this.bannerContentI18n = bannerContentI18n;
    }

    public void setBannerFontColor(String bannerFontColor) {
        this.bannerFontColor = bannerFontColor;
    }

    public void setBannerImgUrl(String bannerImgUrl) {
        this.bannerImgUrl = bannerImgUrl;
    }

    public void setBannerSvgUrl(String bannerSvgUrl) {
        this.bannerSvgUrl = bannerSvgUrl;
    }

}
