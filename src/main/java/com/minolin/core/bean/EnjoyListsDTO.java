/*
 * Carries a sound's name and image URL. Lombok's @Data supplies the accessors, and the Parcelable
 * part writes and reads the two strings.
 */
package com.minolin.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

import java.io.Serializable;

/**
 * A sound of the room sound list. Parcelable, as FaceFragment hands its list on in arguments.
 */
@Data
public class EnjoyListsDTO implements Serializable, Parcelable {
    private String soundName;
    private String imgUrl;

    public EnjoyListsDTO() {
    }

    protected EnjoyListsDTO(Parcel in) {
        // Strings must be read in the order writeToParcel wrote them, soundName then imgUrl, or
        // the fields swap.
        soundName = in.readString();
        imgUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(soundName);
        dest.writeString(imgUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<EnjoyListsDTO> CREATOR = new Creator<EnjoyListsDTO>() {
        @Override
        public EnjoyListsDTO createFromParcel(Parcel in) {
            return new EnjoyListsDTO(in);
        }

        @Override
        public EnjoyListsDTO[] newArray(int size) {
            return new EnjoyListsDTO[size];
        }
    };
}
