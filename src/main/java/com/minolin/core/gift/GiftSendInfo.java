/*
 * Carries one gift's data for sending: identity, counts, prices, a display flag and image
 * addresses, all plain fields read and written through accessors. Equality is by value over all
 * twelve fields, and hashCode mixes the same twelve fields. This lets two separately built
 * instances with the same data count as one gift in comparisons and hashed collections. canEqual
 * and the instanceof check keep equals symmetric if a subclass is added.
 */
package com.minolin.core.gift;

import java.io.Serializable;

/**
 * 单个礼物数据内容，发送礼物时使用
 */
public class GiftSendInfo implements Serializable {

    private int giftId;
    private int giftPurseAmount;
    private int goldCost;
    private boolean displayable;
    private String giftName;
    private int giftNum;
    private int giftType;
    private int goldPrice;
    private String picUrl;
    private int total;
    private String vggUrl;
    private String vggUrl2;

    /**
     * A subclass that overrides this to accept only its own type makes equals false both ways
     * against a plain GiftSendInfo, instead of true one way only.
     */
    protected boolean canEqual(Object other) {
        return other instanceof GiftSendInfo;
    }

    @Override
    public boolean equals(Object o) {
        // Same reference is equal at once; null or a foreign type fails the instanceof test and
        // returns false without a cast.
        if (o == this) return true;
        if (!(o instanceof GiftSendInfo)) return false;
        GiftSendInfo other = (GiftSendInfo) o;
        // Asks the other side whether it accepts this object, so a subclass with extra state can
        // refuse the match.
        if (!other.canEqual(this)) return false;
        // Primitive fields are compared first because they are cheap; any difference returns false
        // before the String comparisons run.
        if (this.getGiftId() != other.getGiftId()) return false;
        if (this.getGiftPurseAmount() != other.getGiftPurseAmount()) return false;
        if (this.getGoldCost() != other.getGoldCost()) return false;
        if (this.isDisplayable() != other.isDisplayable()) return false;
        if (this.getGiftNum() != other.getGiftNum()) return false;
        if (this.getGiftType() != other.getGiftType()) return false;
        if (this.getGoldPrice() != other.getGoldPrice()) return false;
        if (this.getTotal() != other.getTotal()) return false;
        Object this$giftName = this.getGiftName();
        Object other$giftName = other.getGiftName();
        // Null-safe String comparison: two nulls match, one null and one value do not, and
        // otherwise String.equals decides. The same pattern is used for picUrl, vggUrl and
        // vggUrl2.
        if (this$giftName == null ? other$giftName != null : !this$giftName.equals(other$giftName))
            return false;
        Object this$picUrl = this.getPicUrl();
        Object other$picUrl = other.getPicUrl();
        if (this$picUrl == null ? other$picUrl != null : !this$picUrl.equals(other$picUrl))
            return false;
        Object this$vggUrl = this.getVggUrl();
        Object other$vggUrl = other.getVggUrl();
        if (this$vggUrl == null ? other$vggUrl != null : !this$vggUrl.equals(other$vggUrl))
            return false;
        Object this$vggUrl2 = this.getVggUrl2();
        Object other$vggUrl2 = other.getVggUrl2();
        if (this$vggUrl2 == null ? other$vggUrl2 != null : !this$vggUrl2.equals(other$vggUrl2))
            return false;
        return true;
    }

    public int getGiftId() {
        return this.giftId;
    }

    public String getGiftName() {
        return this.giftName;
    }

    public int getGiftNum() {
        return this.giftNum;
    }

    public int getGiftPurseAmount() {
        return this.giftPurseAmount;
    }

    public int getGiftType() {
        return this.giftType;
    }

    public int getGoldCost() {
        return this.goldCost;
    }

    public int getGoldPrice() {
        return this.goldPrice;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public int getTotal() {
        return this.total;
    }

    public String getVggUrl() {
        return this.vggUrl;
    }

    public String getVggUrl2() {
        return this.vggUrl2;
    }


    @Override
    public int hashCode() {
        // Every field compared in equals is folded in here in the same order, so equal objects
        // always get equal hashes. Because all fields are mutable, an instance used as a HashMap
        // key or HashSet member must not be changed while stored, or later lookups miss it.
        int PRIME = 59;
        int result = 1;
        // Each step multiplies by 59 and adds the next field, letting int overflow wrap. With all
        // fields zero, false or null: 1 becomes 59, then 3481, then 205379, and then 12117458
        // after displayable adds 97.
        result = (result * PRIME + this.getGiftId());
        result = (result * PRIME + this.getGiftPurseAmount());
        result = (result * PRIME + this.getGoldCost());
        // A boolean adds 79 when true and 97 when false, two different odd values, so the flag
        // changes the hash.
        result = (result * PRIME + (this.isDisplayable() ? 79 : 97));
        result = (result * PRIME + this.getGiftNum());
        result = (result * PRIME + this.getGiftType());
        result = (result * PRIME + this.getGoldPrice());
        result = (result * PRIME + this.getTotal());
        Object $giftName = this.getGiftName();
        // A null String adds 43 rather than calling hashCode on it, which avoids a
        // NullPointerException.
        result = (result * PRIME + ($giftName == null ? 43 : $giftName.hashCode()));
        Object $picUrl = this.getPicUrl();
        result = (result * PRIME + ($picUrl == null ? 43 : $picUrl.hashCode()));
        Object $vggUrl = this.getVggUrl();
        result = (result * PRIME + ($vggUrl == null ? 43 : $vggUrl.hashCode()));
        Object $vggUrl2 = this.getVggUrl2();
        result = (result * PRIME + ($vggUrl2 == null ? 43 : $vggUrl2.hashCode()));
        return result;
    }

    public boolean isDisplayable() {
        return this.displayable;
    }

    public void setDisplayable(boolean displayable) {
        this.displayable = displayable;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setGiftPurseAmount(int giftPurseAmount) {
        this.giftPurseAmount = giftPurseAmount;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setGoldCost(int goldCost) {
        this.goldCost = goldCost;
    }

    public void setGoldPrice(int goldPrice) {
        this.goldPrice = goldPrice;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setVggUrl(String vggUrl) {
        this.vggUrl = vggUrl;
    }

    public void setVggUrl2(String vggUrl2) {
        this.vggUrl2 = vggUrl2;
    }


    @Override
    public String toString() {
        // Lists the fields in declaration order; a null String field prints as null.
        return "GiftSendInfo(" +
                "giftId=" + this.getGiftId() +
                ", giftPurseAmount=" + this.getGiftPurseAmount() +
                ", goldCost=" + this.getGoldCost() +
                ", displayable=" + this.isDisplayable() +
                ", giftName=" + this.getGiftName() +
                ", giftNum=" + this.getGiftNum() +
                ", giftType=" + this.getGiftType() +
                ", goldPrice=" + this.getGoldPrice() +
                ", picUrl=" + this.getPicUrl() +
                ", total=" + this.getTotal() +
                ", vggUrl=" + this.getVggUrl() +
                ", vggUrl2=" + this.getVggUrl2() +
                ")";
    }
}
