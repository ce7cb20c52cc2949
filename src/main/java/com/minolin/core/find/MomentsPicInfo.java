/*
 * Holds one picture string and carries it through a Parcel. Its only constructor reads from a
 * Parcel, so outside subclasses, instances come from CREATOR.
 */
package com.minolin.core.find;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture of a moment.
 */
public class MomentsPicInfo implements Parcelable {
    private String pic;

    protected MomentsPicInfo(Parcel in) {
        // Reads the single string that writeToParcel writes; both sides must stay in step.
        pic = in.readString();
    }

    public static final Creator<MomentsPicInfo> CREATOR = new Creator<MomentsPicInfo>() {
        @Override
        public MomentsPicInfo createFromParcel(Parcel in) {
            return new MomentsPicInfo(in);
        }

        @Override
        public MomentsPicInfo[] newArray(int size) {
            return new MomentsPicInfo[size];
        }
    };

    public String getPic() {
        return pic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pic);
    }
}
