/*
 * Plain data holder for an activity template: an id, plus URLs for MP4 and PAG animations, popup
 * and gift backgrounds, a title image and a button sprite. Each field is exposed through a getter
 * and a setter.
 */
package com.minolin.core.initial;

public class ActivityTemplate {

    /**
     * A primitive long, so an id that was never set reads as 0 rather than null.
     */
    private long id;
    /**
     * Every String field starts as null and stays null until its setter is called.
     */
    private String mp4AnimationUrl;
    private String popupBgImageUrl;
    private String titleImage;
    private String pagAnimationUrl;
    private String giftBgImageUrl;
    private String buttonSpriteUrl;

    public String getButtonSpriteUrl() {
        return buttonSpriteUrl;
    }

    public String getGiftBgImageUrl() {
        return giftBgImageUrl;
    }

    public long getId() {
        return id;
    }

    public String getMp4AnimationUrl() {
        return mp4AnimationUrl;
    }

    public String getPagAnimationUrl() {
        return pagAnimationUrl;
    }

    public String getPopupBgImageUrl() {
        return popupBgImageUrl;
    }

    public String getTitleImage() {
        return titleImage;
    }

    /**
     * Setters store the value exactly as given, null included, and the matching getter returns
     * that same reference.
     */
    public void setButtonSpriteUrl(String buttonSpriteUrl) {
        this.buttonSpriteUrl = buttonSpriteUrl;
    }

    public void setGiftBgImageUrl(String giftBgImageUrl) {
        this.giftBgImageUrl = giftBgImageUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMp4AnimationUrl(String mp4AnimationUrl) {
        this.mp4AnimationUrl = mp4AnimationUrl;
    }

    public void setPagAnimationUrl(String pagAnimationUrl) {
        this.pagAnimationUrl = pagAnimationUrl;
    }

    public void setPopupBgImageUrl(String popupBgImageUrl) {
        this.popupBgImageUrl = popupBgImageUrl;
    }

    public void setTitleImage(String titleImage) {
        this.titleImage = titleImage;
    }
}
