/*
 * Wraps a code, a message and a list of ExchangeBean entries as a Parcelable with Lombok
 * accessors. The list is parcelled item by item through ExchangeBean's own writer and CREATOR.
 */
package com.minolin.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExchangeResult implements Parcelable {
    private int code;
    /**
     * Starts as an empty list, but the Parcel constructor replaces it with whatever list is read
     * back.
     */
    private List<ExchangeBean> data = new ArrayList<>();
    private String message;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        // This write must stay paired with createTypedArrayList in the Parcel constructor and sit
        // between code and message, to match the read order.
        dest.writeTypedList(this.data);
        dest.writeString(this.message);
    }

    public ExchangeResult() {
    }

    protected ExchangeResult(Parcel in) {
        this.code = in.readInt();
        this.data = in.createTypedArrayList(ExchangeBean.CREATOR);
        this.message = in.readString();
    }

    public static final Parcelable.Creator<ExchangeResult> CREATOR = new Parcelable.Creator<ExchangeResult>() {
        @Override
        public ExchangeResult createFromParcel(Parcel source) {
            return new ExchangeResult(source);
        }

        @Override
        public ExchangeResult[] newArray(int size) {
            return new ExchangeResult[size];
        }
    };
}
