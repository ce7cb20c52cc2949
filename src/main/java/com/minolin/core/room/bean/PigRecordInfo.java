/*
 * Wraps one int so it can cross Android component boundaries as a Parcelable.
 */
package com.minolin.core.room.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PigRecordInfo implements Parcelable {
    private int winingPidNum;

    public int getWiningPidNum() {
        return winingPidNum;
    }

    public void setWiningPidNum(int winingPidNum) {
        this.winingPidNum = winingPidNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel constructor reads fields back in this same order, so any new field must be
        // written and read at the same position in both.
        dest.writeInt(this.winingPidNum);
    }

    public PigRecordInfo() {
    }

    protected PigRecordInfo(Parcel in) {
        this.winingPidNum = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a parcel;
     * without it, unmarshalling fails.
     */
    public static final Parcelable.Creator<PigRecordInfo> CREATOR = new Parcelable.Creator<PigRecordInfo>() {
        @Override
        public PigRecordInfo createFromParcel(Parcel source) {
            return new PigRecordInfo(source);
        }

        @Override
        public PigRecordInfo[] newArray(int size) {
            return new PigRecordInfo[size];
        }
    };
}
