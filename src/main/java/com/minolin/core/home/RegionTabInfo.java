/*
 * Holds a region group's name, id and allRegion value and can cross Android component boundaries
 * as a Parcel.
 */
package com.minolin.core.home;

import android.os.Parcel;
import android.os.Parcelable;

public class RegionTabInfo implements Parcelable {

    private String regionGroupName;

    private long id;

    private int allRegion;

    /**
     * Takes id as an int and widens it to the long field; allRegion is not set here and stays 0
     * until setAllRegion is called.
     */
    public RegionTabInfo(int id, String regionGroupName) {
        this.id = id;
        this.regionGroupName=regionGroupName;
    }

    public int getAllRegion() {
        return allRegion;
    }

    public long getId() {
        return id;
    }

    public String getRegionGroupName() {
        return regionGroupName;
    }

    public void setAllRegion(int allRegion) {
        this.allRegion = allRegion;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRegionGroupName(String regionGroupName) {

        this.regionGroupName = regionGroupName;
    }

    public static final Creator<RegionTabInfo> CREATOR = new Creator<RegionTabInfo>() {
        @Override
        public RegionTabInfo createFromParcel(Parcel in) {
            return new RegionTabInfo(in);
        }

        @Override
        public RegionTabInfo[] newArray(int size) {
            return new RegionTabInfo[size];
        }
    };

    /**
     * For name "A", id 5 and allRegion 0 this builds
     * RegionTabInfo{name='A'groupId='5'allRegion='0'}.
     */
    @Override
    public String toString() {
        return "RegionTabInfo{" +
                "name='" + getRegionGroupName() + '\'' +
                "groupId='" + getId() + '\'' +
                "allRegion='" + getAllRegion() + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes String, long and int in that order; the Parcel constructor must read the same types
     * in the same order, or each later field receives the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(regionGroupName);
        dest.writeLong(id);
        dest.writeInt(allRegion);

    }
    /**
     * Mirror of writeToParcel, reading each field back in the order it was written.
     */
    protected RegionTabInfo(Parcel in) {
        regionGroupName = in.readString();
        id = in.readLong();
        allRegion = in.readInt();
    }
}
