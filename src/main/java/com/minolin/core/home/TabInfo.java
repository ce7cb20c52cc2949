/*
 * Holds one tab's data and sends part of it between Android components through a Parcel. The (id,
 * name) constructor builds a plain named tab, the four-argument one builds an image tab with a
 * room level, and setters fill in the rest. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order, and the platform calls CREATOR to rebuild a TabInfo on the
 * receiving side.
 */
package com.minolin.core.home;

import android.os.Parcel;
import android.os.Parcelable;

public class TabInfo implements Parcelable {

    private boolean status;
    private boolean istop;
    private int id;
    private String name;
    private String pict;
    private int seq;
    private int type;
    private int isHot;
    private long createTime;
    private String imgUrl;
    // 选中状态的标签图片
    private String selectedImgUrl;
    private String roomLevelPic;
    private int roomLevel;


    /**
     * Every other field keeps its Java default: null strings, zero numbers and false flags. A tab
     * built here therefore has no images and room level 0.
     */
    public TabInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Only the image and room level fields are set here; id stays 0 and name stays null, so
     * toString prints name='null'.
     */
    public TabInfo(String imgUrl, String selectedImgUrl, String roomLevelPic, int roomLevel) {
        this.imgUrl = imgUrl;
        this.selectedImgUrl = selectedImgUrl;
        this.roomLevelPic = roomLevelPic;
        this.roomLevel = roomLevel;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIsHot() {
        return isHot;
    }

    public String getName() {
        return name;
    }

    public String getPict() {
        return pict;
    }

    public int getRoomLevel() {
        return roomLevel;
    }

    public String getRoomLevelPic() {
        return roomLevelPic;
    }

    public String getSelectedImgUrl() {
        return selectedImgUrl;
    }

    public int getSeq() {
        return seq;
    }

    public int getType() {
        return type;
    }

    public boolean isIstop() {
        return istop;
    }

    public boolean isStatus() {
        return status;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public void setIstop(boolean istop) {
        this.istop = istop;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPict(String pict) {
        this.pict = pict;
    }

    public void setRoomLevel(int roomLevel) {
        this.roomLevel = roomLevel;
    }

    public void setRoomLevelPic(String roomLevelPic) {
        this.roomLevelPic = roomLevelPic;
    }

    public void setSelectedImgUrl(String selectedImgUrl) {
        this.selectedImgUrl = selectedImgUrl;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "TabInfo{" +
                "name='" + name + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Only the basic tab fields are parcelled; image and room level fields are not.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes are a contract with the Parcel constructor below, so adding or reordering
        // one without the matching read shifts every later value. isHot is not written either, so
        // it arrives as 0.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.pict);
        dest.writeInt(this.seq);
        dest.writeInt(this.type);
        // Each flag travels as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        dest.writeByte(this.istop ? (byte) 1 : (byte) 0);
        dest.writeLong(this.createTime);
    }

    /**
     * Fields that are not parcelled keep their defaults here: imgUrl, selectedImgUrl and
     * roomLevelPic come back null, and roomLevel and isHot come back 0.
     */
    protected TabInfo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.pict = in.readString();
        this.seq = in.readInt();
        this.type = in.readInt();
        this.status = in.readByte() != 0;
        this.istop = in.readByte() != 0;
        this.createTime = in.readLong();
    }

    /**
     * The platform looks up this static field by name when it unmarshals a TabInfo, for example
     * from an Intent extra or a Bundle.
     */
    public static final Creator<TabInfo> CREATOR = new Creator<TabInfo>() {
        @Override
        public TabInfo createFromParcel(Parcel source) {
            return new TabInfo(source);
        }

        @Override
        public TabInfo[] newArray(int size) {
            return new TabInfo[size];
        }
    };
}
