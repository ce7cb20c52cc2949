/*
 * Holds a set of filter choices (two int selections, a text value, and a start/end pair stored as
 * longs) and moves them between Android components as a Parcelable. Lombok's @Data supplies the
 * accessors, equals, hashCode and toString.
 */
package com.minolin.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class BillSelectorBean implements Parcelable {
    /**
     * giftSel : 0
     * typeSel : 0
     * peopleInput :
     * dateStart : 0
     * dateEnd : 0
     */

    private int giftSel;
    private int typeSel;
    /**
     * Starts as an empty string rather than null, so a freshly built selector can be read without
     * a null check.
     */
    private String peopleInput = "";
    private long dateStart = 0;
    private long dateEnd = 0;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly, because values are read back
        // by position.
        dest.writeInt(this.giftSel);
        dest.writeInt(this.typeSel);
        dest.writeString(this.peopleInput);
        dest.writeLong(this.dateStart);
        dest.writeLong(this.dateEnd);
    }

    public BillSelectorBean() {
    }

    protected BillSelectorBean(Parcel in) {
        this.giftSel = in.readInt();
        this.typeSel = in.readInt();
        this.peopleInput = in.readString();
        this.dateStart = in.readLong();
        this.dateEnd = in.readLong();
    }

    public static final Creator<BillSelectorBean> CREATOR = new Creator<BillSelectorBean>() {
        @Override
        public BillSelectorBean createFromParcel(Parcel source) {
            return new BillSelectorBean(source);
        }

        @Override
        public BillSelectorBean[] newArray(int size) {
            return new BillSelectorBean[size];
        }
    };
}
