/*
 * Describes one headwear item as a mutable bean: name and images, gold price, purchase and
 * selection state, validity periods, a level gap and an optional jump target. Every accessor reads
 * or writes a field directly with no validation. allowPurse starts true. isSelect is copied from
 * isPurse during construction, before any setter can run. toString reports the identity, price,
 * media, purchase and selection fields, and leaves out leftLevel, days and the skip fields.
 */
package com.minolin.core.user.bean;

public class HeadwearInfo {

    private long headwearId;
    private String headwearName;
    //展示图
    private String picUrl;
    //角标
    private String markPic;
    private long goldPrice;
    //vgg地址
    private String vggUrl;
    /**
     * An int flag with no range check; its value at construction time is what isSelect copies.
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
    // 差多少等级
    private int leftLevel;

    /**
     * Defaults to 0, is separate from effectiveTime and daysRemaining, and is not part of
     * toString.
     */
    private int days;
    // 是否跳转标识
    private boolean skipFlag;
    // 跳转类型
    private int skipType;
    // 跳转的uri
    private String skipUri;

    public int getLeftLevel() {
        return leftLevel;
    }

    public void setLeftLevel(int leftLevel) {
        this.leftLevel = leftLevel;
    }

    public long getGoldPrice() {
        return goldPrice;
    }

    public void setGoldPrice(long goldPrice) {
        this.goldPrice = goldPrice;
    }


    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public long getHeadwearId() {
        return headwearId;
    }

    public void setHeadwearId(long headwearId) {
        this.headwearId = headwearId;
    }

    public String getHeadwearName() {
        return headwearName;
    }

    public void setHeadwearName(String headwearName) {
        this.headwearName = headwearName;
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

    public String getVggUrl() {
        return vggUrl;
    }

    public void setVggUrl(String vggUrl) {
        this.vggUrl = vggUrl;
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

    /**
     * Omits leftLevel, days, skipFlag, skipType and skipUri.
     */
    @Override
    public String toString() {
        // The int fields effectiveTime and daysRemaining are printed inside quotes, for example
        // daysRemaining='7'.
        return "HeadwearInfo{" +
                "headwearId=" + headwearId +
                ", headwearName='" + headwearName + '\'' +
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
