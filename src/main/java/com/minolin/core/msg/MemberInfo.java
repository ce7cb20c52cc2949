/*
 * Models a member row for a multi-type list, where getItemType separates TITLE_TYPE headers made
 * by the public constructor from NORMAL_TYPE member entries. As a Parcelable it writes uid,
 * erbanNo, nike, avatar, roleStatus and mute and reads them back in that same order. itemType and
 * title are not parceled, so a restored copy is NORMAL_TYPE with a null title, and toString omits
 * both as well.
 */
package com.minolin.core.msg;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MemberInfo implements Parcelable, MultiItemEntity {

    public static final byte NORMAL_TYPE = 0;
    public static final byte TITLE_TYPE = 1;

    private long uid;
    private long erbanNo;
    private String nike;
    private String avatar;
    /**
     * Kept as an int here, whereas GroupInfo stores its roleStatus as a byte.
     */
    private int roleStatus;
    private int mute;
    private byte itemType = NORMAL_TYPE;
    private String title;


    /**
     * Builds a header row; every member field stays at zero or null.
     */
    public MemberInfo(byte itemType, String title) {
        this.itemType = itemType;
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getMute() {
        return mute;
    }

    public String getNike() {
        return nike;
    }

    public int getRoleStatus() {
        return roleStatus;
    }

    public String getTitle() {
        return title;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "MemberInfo{" +
                "uid=" + uid +
                ", erbanNo=" + erbanNo +
                ", nike='" + nike + '\'' +
                ", avatar='" + avatar + '\'' +
                ", roleStatus=" + roleStatus +
                ", mute=" + mute +
                '}';
    }

    public static final Creator<MemberInfo> CREATOR = new Creator<MemberInfo>() {
        @Override
        public MemberInfo createFromParcel(Parcel in) {
            return new MemberInfo(in);
        }

        @Override
        public MemberInfo[] newArray(int size) {
            return new MemberInfo[size];
        }
    };

    /**
     * The write order here must match the Parcel constructor's read order exactly, or later values
     * shift.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(uid);
        parcel.writeLong(erbanNo);
        parcel.writeString(nike);
        parcel.writeString(avatar);
        parcel.writeInt(roleStatus);
        parcel.writeInt(mute);
    }

    /**
     * Field initializers run before this body, which is how itemType ends up NORMAL_TYPE after
     * unparceling.
     */
    protected MemberInfo(Parcel in) {
        uid = in.readLong();
        erbanNo = in.readLong();
        nike = in.readString();
        avatar = in.readString();
        roleStatus = in.readInt();
        mute = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
