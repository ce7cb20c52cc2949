/*
 * Carries three strings between Android components through Parcel: writeToParcel writes
 * micHeartPosition, position and micHeartPicUrl in that order, and the Parcel constructor reads
 * them back in the same order. The two sides must stay in step, because Parcel values are read by
 * position, not by name, and swapping a pair on one side silently swaps the values on the other.
 */
package com.minolin.core.home;

import android.os.Parcel;
import android.os.Parcelable;

public class MicHearts implements Parcelable {

    private String micHeartPicUrl;

    private String micHeartPosition;

    private String position;


    /**
     * Used by the platform to rebuild instances; newArray only allocates, leaving every slot null.
     */
    public static final Creator<MicHearts> CREATOR = new Creator<MicHearts>() {
        @Override
        public MicHearts createFromParcel(Parcel in) {
            return new MicHearts(in);
        }

        @Override
        public MicHearts[] newArray(int size) {
            return new MicHearts[size];
        }
    };

    /**
     * The only constructor, so every instance starts from a Parcel; the setters can change fields
     * afterwards.
     */
    protected MicHearts(Parcel in) {
        micHeartPosition = in.readString();
        position = in.readString();
        micHeartPicUrl = in.readString();
    }

    public String getMicHeartPicUrl() {
        return this.micHeartPicUrl;
    }

    public String getMicHeartPosition() {
        return this.micHeartPosition;
    }

    public String getPosition() {
        return this.position;
    }

    public void setMicHeartPicUrl(String micHeartPicUrl) {
        this.micHeartPicUrl = micHeartPicUrl;
    }

    public void setMicHeartPosition(String micHeartPosition) {
        this.micHeartPosition = micHeartPosition;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(micHeartPosition);
        dest.writeString(position);
        dest.writeString(micHeartPicUrl);
    }
}
