/*
 * Describes one floating-screen item as a plain mutable bean: display images and media addresses,
 * gold price, purchase and selection state, validity periods, a resource type and an optional jump
 * target. Every accessor reads or writes its field directly without checks. Only two fields start
 * away from Java's defaults: allowPurse starts true, and isSelect takes isPurse's value while the
 * object is being built. toString reports only part of the state and leaves out picUrlList,
 * resourceType, isTimeLimit, days and the skip fields.
 */
package com.minolin.core.user.bean;

import java.util.List;

public class FloatingScreenInfo {

    private long floatingScreenId;
    private String floatingScreenName;
    //展示图
    private String picUrl;
    //角标
    private String markPic;
    private long goldPrice;
    //vgg地址
    private String vggUrl;
    //mp4地址
    private String mp4Url;
    /**
     * An int flag with no range enforced, read through getIsPurse and written through setIsPurse.
     */
    private int isPurse;
    //有效时长
    private int effectiveTime;
    //剩余有效天数
    private int daysRemaining;
    //是否允许购买
    private boolean allowPurse = true;
    // isSelect初始等于isPurse
    private int isSelect = isPurse;
    // 是否限时
    private boolean isTimeLimit;
    //图片地址列表
    private List<String> picUrlList;
    // 资源类型
    private int resourceType;
    // 是否需要跳转标记
    private boolean skipFlag;
    // 跳转类型
    private int skipType;
    // 跳转路径
    private String skipUri;
    // 显示效果
    private int picEffect;

    /**
     * Reads days, which is declared further down the class; Java lets methods use fields declared
     * later.
     */
    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public boolean isSkipFlag() {
        return skipFlag;
    }

    public void setSkipFlag(boolean skipFlag) {
        this.skipFlag = skipFlag;
    }

    public int getSkipType() {
        return skipType;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public String getSkipUri() {
        return skipUri;
    }

    public void setSkipUri(String skipUri) {
        this.skipUri = skipUri;
    }



    //   持续时长
    private int days ;

    /**
     * The getter is named isTimeLimit and the setter setTimeLimit, and both work on the
     * isTimeLimit field.
     */
    public boolean isTimeLimit() {
        return isTimeLimit;
    }

    public void setTimeLimit(boolean timeLimit) {
        isTimeLimit = timeLimit;
    }

    public int getPicEffect() {
        return picEffect;
    }

    public void setPicEffect(int picEffect) {
        this.picEffect = picEffect;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    public void setPicUrlList(List<String> picUrlList) {
        this.picUrlList = picUrlList;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public long getFloatingScreenId() {
        return floatingScreenId;
    }

    public void setFloatingScreenId(long floatingScreenId) {
        this.floatingScreenId = floatingScreenId;
    }

    public String getFloatingScreenName() {
        return floatingScreenName;
    }

    public void setFloatingScreenName(String floatingScreenName) {
        this.floatingScreenName = floatingScreenName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getMarkPic() {
        return markPic;
    }

    public void setMarkPic(String markPic) {
        this.markPic = markPic;
    }

    public long getGoldPrice() {
        return goldPrice;
    }

    public void setGoldPrice(long goldPrice) {
        this.goldPrice = goldPrice;
    }

    public String getVggUrl() {
        return vggUrl;
    }

    public void setVggUrl(String vggUrl) {
        this.vggUrl = vggUrl;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public void setMp4Url(String mp4Url) {
        this.mp4Url = mp4Url;
    }

    public int getIsPurse() {
        return isPurse;
    }

    public void setIsPurse(int isPurse) {
        this.isPurse = isPurse;
    }

    public int getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(int effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public int getDaysRemaining() {
        return daysRemaining;
    }

    public void setDaysRemaining(int daysRemaining) {
        this.daysRemaining = daysRemaining;
    }

    public boolean isAllowPurse() {
        return allowPurse;
    }

    public void setAllowPurse(boolean allowPurse) {
        this.allowPurse = allowPurse;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }


    /**
     * Covers the identity, price, media, purchase and selection fields, plus picEffect.
     */
    @Override
    public String toString() {
        // effectiveTime and daysRemaining are ints but are wrapped in quotes, so a value of 30
        // prints as effectiveTime='30'.
        return "FloatingScreenInfo{" +
                "floatingScreenId=" + floatingScreenId +
                ", floatingScreenName='" + floatingScreenName + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", markPic='" + markPic + '\'' +
                ", goldPrice=" + goldPrice +
                ", vggUrl='" + vggUrl + '\'' +
                ", mp4Url='" + mp4Url + '\'' +
                ", isPurse=" + isPurse +
                ", effectiveTime='" + effectiveTime + '\'' +
                ", daysRemaining='" + daysRemaining + '\'' +
                ", allowPurse=" + allowPurse +
                ", isSelect=" + isSelect +
                ", picEffect=" + picEffect +
                '}';
    }
}
