/*
 * Mutable data holder for one entrance effect item. It has the same shape as ChatBubbleInfo
 * without the days and isSelect fields and with an mp4Url beside vggUrl. Its fields are an id and
 * name, picUrl and markPic, a goldPrice, isPurse and effectiveTime as ints, daysRemaining, an
 * allowPurse switch, a time-limit flag and skip fields. There is no logic beyond accessors and
 * toString.
 */
package com.minolin.core.user.bean;

public class EntranceEffectInfo {

    /**
     * 座驾Id
     */
    private long id;

    /**
     * 名字
     */
    private String name;

    /**
     * 专属座驾Pic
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
     * MP4地址
     */
    private String mp4Url;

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
     * The only field with an explicit starting value; a new instance has allowPurse true while
     * every other field holds its Java default.
     */
    private boolean allowPurse = true;

    /***
     * 用于判断是否是自己购买但时间限定的座驾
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

    /**
     * Only stores the value; unlike ChatBubbleInfo, no other field is initialized from isPurse
     * here.
     */
    public void setIsPurse(int isPurse) {
        this.isPurse = isPurse;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
     * mp4Url is kept alongside vggUrl; nothing in this class picks between the two, so callers
     * decide which to use.
     */
    public String getMp4Url() {
        return mp4Url;
    }

    public void setMp4Url(String mp4Url) {
        this.mp4Url = mp4Url;
    }

    /**
     * As in the other boolean accessors, the setter name drops the field's is prefix, so
     * setTimeLimit writes isTimeLimit.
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
     * Covers id, name, picUrl, markPic, goldPrice, vggUrl, mp4Url, isPurse, effectiveTime,
     * daysRemaining and allowPurse; the time-limit flag and the skip fields are not printed.
     */
    @Override
    public String toString() {
        return "EntranceEffectInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", markPic='" + markPic + '\'' +
                ", goldPrice=" + goldPrice +
                ", vggUrl='" + vggUrl + '\'' +
                ", mp4Url='" + mp4Url + '\'' +
                ", isPurse=" + isPurse +
                ", effectiveTime='" + effectiveTime + '\'' +
                ", daysRemaining='" + daysRemaining + '\'' +
                ", allowPurse=" + allowPurse +
                '}';
    }
}
