package com.minolin.core.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The melon to plant shown on the home page; seedMelonType 1 is the free one.
 */
public class HomeMelon implements Parcelable {
    private int seedMelonType;

    protected HomeMelon(Parcel in) {
        seedMelonType = in.readInt();
    }

    public static final Creator<HomeMelon> CREATOR = new Creator<HomeMelon>() {
        @Override
        public HomeMelon createFromParcel(Parcel in) {
            return new HomeMelon(in);
        }

        @Override
        public HomeMelon[] newArray(int size) {
            return new HomeMelon[size];
        }
    };

    public int getSeedMelonType() {
        return seedMelonType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(seedMelonType);
    }
}
