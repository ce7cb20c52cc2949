/*
 * Holds an mcoinNum count and a picture URL and moves them between components through a Parcel.
 */
package com.minolin.core.home.mission;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckInMissionInfo implements Parcelable {
    private int mcoinNum;
    private String picUrl;

    /**
     * Builds an empty instance, with mcoinNum 0 and picUrl null, to be filled by the setters.
     */
    public CheckInMissionInfo() {
    }

    public int getMcoinNum() {
        return mcoinNum;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setMcoinNum(int mcoinNum) {
        this.mcoinNum = mcoinNum;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public String toString() {
        return "CheckInMissionInfo{" +
                "mcoinNum=" + mcoinNum +
                ", picUrl='" + picUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, int then string, must match the reads in the Parcel constructor;
        // swapping either side misreads both fields.
        dest.writeInt(this.mcoinNum);
        dest.writeString(this.picUrl);
    }

    protected CheckInMissionInfo(Parcel in) {
        this.mcoinNum = in.readInt();
        this.picUrl = in.readString();
    }

    /**
     * The platform reads this static field to rebuild instances, and newArray returns an array of
     * nulls for it to fill.
     */
    public static final Creator<CheckInMissionInfo> CREATOR = new Creator<CheckInMissionInfo>() {
        @Override
        public CheckInMissionInfo createFromParcel(Parcel source) {
            return new CheckInMissionInfo(source);
        }

        @Override
        public CheckInMissionInfo[] newArray(int size) {
            return new CheckInMissionInfo[size];
        }
    };
}
