/*
 * Represents one member cell in a multi-type list, where getItemType separates real members from
 * an add-member cell made with the public constructor. Unlike GroupInfo, it parcels its item type
 * too, so a restored copy keeps its cell kind.
 */
package com.minolin.core.msg;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class GroupMemberInfo implements Parcelable, MultiItemEntity {

    public static final byte NORMAL_TYPE = 0;
    public static final byte ADD_MEMBER_TYPE = 1;//添加成员

    private String avatar;
    private String nick;
    private long uid;
    /**
     * Stored as a byte and widened to int by getItemType, so any new type value must fit in a
     * byte.
     */
    private byte itemType = NORMAL_TYPE;

    /**
     * Creates a cell with null avatar and nick and a zero uid, such as an ADD_MEMBER_TYPE entry.
     */
    public GroupMemberInfo(byte itemType) {
        this.itemType = itemType;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick() {
        return nick;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "GroupMemberInfo{" +
                "avatar='" + avatar + '\'' +
                ", nick='" + nick + '\'' +
                ", uid=" + uid +
                '}';
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Reads avatar, nick, uid, itemType in the same order writeToParcel writes them; any
     * reordering must be made on both sides.
     */
    protected GroupMemberInfo(Parcel in) {
        avatar = in.readString();
        nick = in.readString();
        uid = in.readLong();
        itemType = in.readByte();
    }

    public static final Creator<GroupMemberInfo> CREATOR = new Creator<GroupMemberInfo>() {
        @Override
        public GroupMemberInfo createFromParcel(Parcel in) {
            return new GroupMemberInfo(in);
        }

        @Override
        public GroupMemberInfo[] newArray(int size) {
            return new GroupMemberInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(avatar);
        parcel.writeString(nick);
        parcel.writeLong(uid);
        parcel.writeByte(itemType);
    }
}
