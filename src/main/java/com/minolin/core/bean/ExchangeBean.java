/*
 * Holds one gift's name, count and URL and passes it between Android components as a Parcelable,
 * with getters and setters from Lombok. ExchangeResult parcels lists of this type through CREATOR.
 */
package com.minolin.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExchangeBean implements Parcelable {
    private String giftName;
    private int giftNum;
    private String giftUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (String, int, String) must mirror the reads in the Parcel constructor,
        // because Parcel data is read back by position.
        dest.writeString(this.giftName);
        dest.writeInt(this.giftNum);
        dest.writeString(this.giftUrl);
    }

    public ExchangeBean() {
    }

    protected ExchangeBean(Parcel in) {
        this.giftName = in.readString();
        this.giftNum = in.readInt();
        this.giftUrl = in.readString();
    }

    public static final Parcelable.Creator<ExchangeBean> CREATOR = new Parcelable.Creator<ExchangeBean>() {
        @Override
        public ExchangeBean createFromParcel(Parcel source) {
            return new ExchangeBean(source);
        }

        @Override
        public ExchangeBean[] newArray(int size) {
            return new ExchangeBean[size];
        }
    };
}
