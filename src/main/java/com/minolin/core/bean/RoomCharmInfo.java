/*
 * Pairs a user ID with a gift value, a withHat flag and an int type code.
 */
package com.minolin.core.bean;

public class RoomCharmInfo {
    private long uid;
    private long giftValue;

    private boolean withHat;

    private int type;

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Leaves every field at its default: 0 for the numbers and false for withHat.
     */
    public RoomCharmInfo() {

    }

    /**
     * The giftValue field is exposed as the property value through getValue and setValue, matching
     * the label toString prints.
     */
    public long getValue() {
        return giftValue;
    }

    public boolean isWithHat() {
        return withHat;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setValue(long giftValue) {
        this.giftValue = giftValue;
    }

    public void setWithHat(boolean withHat) {
        this.withHat = withHat;
    }

    @Override
    public String toString() {
        return "RoomCharmInfo{" +
                "value=" + giftValue +
                ", uid=" + uid +
                ", withHat=" + withHat +
                ", type=" + type +
                '}';
    }

    /**
     * Sets only uid, giftValue and withHat, so type stays 0 unless setType is called afterwards.
     */
    public RoomCharmInfo(long uid, long giftValue, boolean withHat) {
        this.uid = uid;
        this.giftValue = giftValue;
        this.withHat = withHat;
    }
}
