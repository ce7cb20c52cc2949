/*
 * Holds a hot-topic entry with title, picture, lead text, pk and ticket counts, and creation time,
 * and makes it Parcelable. Lombok annotations add most accessors, while the setters for pic, pk
 * and redTicket are written by hand. Only the primitive and string fields cross a parcel. The five
 * Object fields are not written, so they come back null.
 */
package com.minolin.core.find;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/**
 * 热门话题bean
 **/

public class HotTopicInfo implements Parcelable {
    @Getter
    @Setter
    private int id;

    @Getter
    @Setter
    private String title;
    @Getter
    private String pic;
    @Getter
    @Setter
    private String lead;
    @Getter
    private int pk;
    @Getter
    @Setter
    private int examine;
    @Getter
    private int redTicket;
    @Getter
    @Setter
    private int blueTicket;
    @Getter
    @Setter
    private long createTime;
    @Setter
    @Getter
    private Object redOption;
    @Setter
    @Getter
    private Object blueOption;
    @Setter
    @Getter
    private Object redDesc;
    @Setter
    @Getter
    private Object blueDesc;
    @Setter
    @Getter
    private Object momentsNum;

    /**
     * No-argument constructor for building an instance field by field; the parcel constructor is
     * protected.
     */
    public HotTopicInfo() {

    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPk(int pk) {
        this.pk = pk;
    }

    public void setRedTicket(int redTicket) {
        this.redTicket = redTicket;
    }

    public static final Creator<HotTopicInfo> CREATOR = new Creator<HotTopicInfo>() {
        @Override
        public HotTopicInfo createFromParcel(Parcel in) {
            return new HotTopicInfo(in);
        }

        @Override
        public HotTopicInfo[] newArray(int size) {
            return new HotTopicInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nine fields are written here, and the protected constructor reads them back in this same
        // order.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(pic);
        dest.writeString(lead);
        dest.writeInt(pk);
        dest.writeInt(examine);
        dest.writeInt(redTicket);
        dest.writeInt(blueTicket);
        dest.writeLong(createTime);
    }

    /**
     * Reads back by position, so its order must match writeToParcel; redOption, blueOption,
     * redDesc, blueDesc and momentsNum stay null.
     */
    protected HotTopicInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        pic = in.readString();
        lead = in.readString();
        pk = in.readInt();
        examine = in.readInt();
        redTicket = in.readInt();
        blueTicket = in.readInt();
        createTime = in.readLong();
    }


}
