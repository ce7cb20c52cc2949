/*
 * Serves as one row of a multi-type list: getItemType hands back type, which is NORMAL_TYPE for
 * family data and TITLE_TYPE or EMPTY_TYPE for rows built with the public constructor. It also
 * travels between Android components as a Parcelable, writing the family fields in a fixed order
 * that the Parcel constructor reads back, with the member list delegated to
 * GroupMemberInfo.CREATOR. Only the family fields are parceled; type, title and showDividerLine
 * are not, so a copy restored from a Parcel reports NORMAL_TYPE, a null title and no divider.
 */
package com.minolin.core.msg;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class GroupInfo implements Parcelable, MultiItemEntity {

    /**
     * Compared against the byte held in roleStatus, which is parceled as a single byte via
     * writeByte.
     */
    public static final byte ROLE_NONE = 0;//成员
    public static final byte ROLE_OWNER = 1;//群主
    public static final byte ROLE_MANAGER = 2;//群管理员

    /**
     * Values returned by getItemType to choose a row layout.
     */
    public static final int NORMAL_TYPE = 0;
    public static final int TITLE_TYPE = 1;
    public static final int EMPTY_TYPE = 2;//空布局

    private long uid;
    private long roomId;
    private int member;
    private String nick;
    private int familyId;
    private byte roleStatus;
    private String familyLogo;
    private String familyName;
    private String familyNotice;
    private List<GroupMemberInfo> familyUsersDTOS;

    /**
     * Defaults to NORMAL_TYPE, which is also what objects restored from a Parcel keep, because the
     * Parcel constructor never assigns it.
     */
    private int type = NORMAL_TYPE;
    private String title;
    private boolean showDividerLine;


    /**
     * Builds a header or placeholder row; every family field stays at its default of zero, null or
     * false, so getMemberList returns null for such rows.
     */
    public GroupInfo(int type, String title, boolean showDividerLine) {
        this.type = type;
        this.title = title;
        this.showDividerLine = showDividerLine;
    }

    public boolean isShowDividerLine() {
        return showDividerLine;
    }

    /**
     * Returns the list stored as familyUsersDTOS, by reference and possibly null.
     */
    public List<GroupMemberInfo> getMemberList() {
        return familyUsersDTOS;
    }

    public String getTitle() {
        return title;
    }

    public long getUid() {
        return uid;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getMember() {
        return member;
    }

    public String getNick() {
        return nick;
    }

    public int getFamilyId() {
        return familyId;
    }

    public byte getRoleStatus() {
        return roleStatus;
    }

    public String getFamilyLogo() {
        return familyLogo;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getFamilyNotice() {
        return familyNotice;
    }

    public static final Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
        @Override
        public GroupInfo createFromParcel(Parcel in) {
            return new GroupInfo(in);
        }

        @Override
        public GroupInfo[] newArray(int size) {
            return new GroupInfo[size];
        }
    };

    @Override
    public String toString() {
        return "GroupInfo{" +
                "uid=" + uid +
                ", roomId=" + roomId +
                ", member=" + member +
                ", nick='" + nick + '\'' +
                ", familyId=" + familyId +
                ", roleStatus=" + roleStatus +
                ", familyLogo='" + familyLogo + '\'' +
                ", familyName='" + familyName + '\'' +
                ", familyNotice='" + familyNotice + '\'' +
                ", familyUsersDTOS=" + familyUsersDTOS +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", showDividerLine=" + showDividerLine +
                '}';
    }

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding or moving a field on one side
     * without the other shifts every later value.
     */
    protected GroupInfo(Parcel in) {
        uid = in.readLong();
        roomId = in.readLong();
        member = in.readInt();
        nick = in.readString();
        familyId = in.readInt();
        roleStatus = in.readByte();
        familyLogo = in.readString();
        familyName = in.readString();
        familyNotice = in.readString();
        // Pairs with writeTypedList below; a list written as null comes back as null.
        familyUsersDTOS = in.createTypedArrayList(GroupMemberInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(uid);
        parcel.writeLong(roomId);
        parcel.writeInt(member);
        parcel.writeString(nick);
        parcel.writeInt(familyId);
        parcel.writeByte(roleStatus);
        parcel.writeString(familyLogo);
        parcel.writeString(familyName);
        parcel.writeString(familyNotice);
        parcel.writeTypedList(familyUsersDTOS);
    }
}
