/*
 * Mutable data holder for one chat bubble item: an id and name, picUrl, markPic and vggUrl, a
 * goldPrice, isPurse and effectiveTime as ints, daysRemaining and days, an allowPurse switch, a
 * time-limit flag, skip fields and a selection state. It has no behavior beyond accessors and
 * toString; isSelect is the only field whose starting value is taken from another field.
 */
package com.minolin.core.user.bean;

public class ChatBubbleInfo {

    /**
     * 特殊聊天气泡Id
     */
    private long chatBubbleId;

    /**
     * 名字
     */
    private String chatBubbleName;

    private int days;

    /**
     * 专属聊天气泡Pic
     */
    private String picUrl;

    /**
     * 修改头像VIP标志
     */
    private String markPic;

    /**
     * 需要金币数
     */
    private long goldPrice;

    /**
     * Pag地址
     */
    private String vggUrl;


    /**
     * 是否购买
     */
    private int isPurse;

    /**
     * 是否到期
     */
    private int effectiveTime;

    /**
     * 剩余天数
     */
    private int daysRemaining;

    /**
     * Starts true, unlike the other flags, which start false or 0.
     */
    private boolean allowPurse = true;

    /***
     * 用于判断是否是自己购买但时间限定的聊天气泡
     * **/
    private boolean isTimeLimit;

    /***跳转类型**/
    private int skipType;
    /**
     * 是否需要跳转
     */
    private boolean skipFlag;
    /***跳转链接**/
    private String skipUri;

    /**
     * Field initializers run in declaration order when the object is built, and isPurse has no
     * initializer, so isSelect starts at 0 with the default constructor. The value is copied once;
     * later setIsPurse calls do not change isSelect, which only setIsSelect updates.
     */
    private int isSelect = isPurse;

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public int getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(int effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public int getDaysRemaining(){
        return daysRemaining;
    }

    public void setDaysRemaining(int daysRemaining){
        this.daysRemaining = daysRemaining;
    }

    public int getIsPurse() {
        return isPurse;
    }

    public void setIsPurse(int isPurse) {
        this.isPurse = isPurse;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getChatBubbleName() {
        return chatBubbleName;
    }

    public void setChatBubbleName(String chatBubbleName) {
        this.chatBubbleName = chatBubbleName;
    }

    public long getChatBubbleId() {
        return chatBubbleId;
    }

    public void setChatBubbleId(long chatBubbleId) {
        this.chatBubbleId = chatBubbleId;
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

    /**
     * The getter and setter drop the is prefix of the field isTimeLimit, so JavaBeans
     * introspection reports a property named timeLimit, not isTimeLimit.
     */
    public boolean isTimeLimit() {
        return isTimeLimit;
    }

    public void setTimeLimit(boolean timeLimit) {
        isTimeLimit = timeLimit;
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

    public boolean isSkipFlag() {
        return skipFlag;
    }

    public void setSkipFlag(boolean skipFlag) {
        this.skipFlag = skipFlag;
    }

    public boolean isAllowPurse() {
        return allowPurse;
    }

    public void setAllowPurse(boolean allowPurse) {
        this.allowPurse = allowPurse;
    }

    /**
     * Lists chatBubbleId, the name, the pictures, goldPrice, vggUrl, isPurse, effectiveTime,
     * daysRemaining, allowPurse and isSelect; days, the time-limit flag and the skip fields are
     * left out, so log output built from this string does not show them.
     */
    @Override
    public String toString() {
        return "ChatBubbleInfo{" +
                "chatBubbleId=" + chatBubbleId +
                ", chatBubbleName='" + chatBubbleName + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", markPic='" + markPic + '\'' +
                ", goldPrice=" + goldPrice +
                ", vggUrl='" + vggUrl + '\'' +
                ", isPurse=" + isPurse +
                ", effectiveTime='" + effectiveTime + '\'' +
                ", daysRemaining='" + daysRemaining + '\'' +
                ", allowPurse=" + allowPurse +
                ", isSelect=" + isSelect +
                '}';
    }
}
