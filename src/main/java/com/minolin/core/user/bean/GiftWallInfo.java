/*
 * Carries one gift-wall entry: a uid, gift id and name, picture, receive count and wall id, plus a
 * set of title-prefixed uid, number, avatar and nick fields. Besides Java serialization, it
 * implements Android's Parcelable. writeToParcel and the Parcel constructor form a pair: both
 * handle the same ten fields in the same order and with the same types. The platform rebuilds
 * instances by calling that constructor through CREATOR. A new field must be added at the same
 * position in both methods, or every later read lands on the wrong bytes.
 */
package com.minolin.core.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class GiftWallInfo implements Serializable, Parcelable {
    private long uid;
    private int giftId;
    private long giftWallId;
    private int reciveCount;
    private String giftName;
    private String picUrl;
    private long titleUid;
    private long titleErbanNo;
    private String titleAvatar;
    private String titleNick;

    /**
     * Protected, so only this package and subclasses can call it; other code obtains instances
     * through CREATOR or deserialization.
     */
    protected GiftWallInfo() {
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public long getGiftWallId() {
        return giftWallId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getReciveCount() {
        return reciveCount;
    }

    public String getTitleAvatar() {
        return titleAvatar;
    }

    public long getTitleErbanNo() {
        return titleErbanNo;
    }

    public String getTitleNick() {
        return titleNick;
    }

    public long getTitleUid() {
        return titleUid;
    }

    public long getUid() {
        return uid;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftWallId(long giftWallId) {
        this.giftWallId = giftWallId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setReciveCount(int reciveCount) {
        this.reciveCount = reciveCount;
    }

    public void setTitleAvatar(String titleAvatar) {
        this.titleAvatar = titleAvatar;
    }

    public void setTitleErbanNo(long titleErbanNo) {
        this.titleErbanNo = titleErbanNo;
    }

    public void setTitleNick(String titleNick) {
        this.titleNick = titleNick;
    }

    public void setTitleUid(long titleUid) {
        this.titleUid = titleUid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Returns 0 because the parcel holds only primitives and strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is part of the format: longs and ints are interleaved exactly as the constructor reads
     * them back. Parcel.writeString accepts null, so unset strings survive the round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeInt(this.giftId);
        dest.writeLong(this.giftWallId);
        dest.writeInt(this.reciveCount);
        dest.writeString(this.giftName);
        dest.writeString(this.picUrl);
        dest.writeLong(this.titleUid);
        dest.writeLong(this.titleErbanNo);
        dest.writeString(this.titleAvatar);
        dest.writeString(this.titleNick);
    }

    /**
     * Each read must match the type and position of the write. Swapping the first readLong and
     * readInt, for example, would misread uid and shift every later field.
     */
    protected GiftWallInfo(Parcel in) {
        this.uid = in.readLong();
        this.giftId = in.readInt();
        this.giftWallId = in.readLong();
        this.reciveCount = in.readInt();
        this.giftName = in.readString();
        this.picUrl = in.readString();
        this.titleUid = in.readLong();
        this.titleErbanNo = in.readLong();
        this.titleAvatar = in.readString();
        this.titleNick = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to create instances from a parcel.
     */
    public static final Creator<GiftWallInfo> CREATOR = new Creator<GiftWallInfo>() {
        @Override
        public GiftWallInfo createFromParcel(Parcel source) {
            return new GiftWallInfo(source);
        }

        @Override
        public GiftWallInfo[] newArray(int size) {
            return new GiftWallInfo[size];
        }
    };
}
