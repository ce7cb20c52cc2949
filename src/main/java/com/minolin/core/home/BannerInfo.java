package com.minolin.core.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import lombok.Data;

/**
 * A banner: its picture and where a tap leads (skipType, skipUri). Passed to screens in intents.
 */
@Data
public class BannerInfo implements Parcelable, Serializable {
    private int bannerId;
    private String bannerName;
    public String bannerPic;
    private int skipType;
    private String skipUri;
    private String actId;

    public BannerInfo() {
    }

    protected BannerInfo(Parcel in) {
        bannerId = in.readInt();
        bannerName = in.readString();
        bannerPic = in.readString();
        skipType = in.readInt();
        skipUri = in.readString();
        actId = in.readString();
    }

    public static final Creator<BannerInfo> CREATOR = new Creator<BannerInfo>() {
        @Override
        public BannerInfo createFromParcel(Parcel in) {
            return new BannerInfo(in);
        }

        @Override
        public BannerInfo[] newArray(int size) {
            return new BannerInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bannerId);
        dest.writeString(bannerName);
        dest.writeString(bannerPic);
        dest.writeInt(skipType);
        dest.writeString(skipUri);
        dest.writeString(actId);
    }
}
