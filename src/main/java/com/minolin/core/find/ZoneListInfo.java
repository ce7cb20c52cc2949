/*
 * Pairs a list of ZoneInfo posts with a list of HotTopicInfo topics for one result, exposing each
 * through a getter and a setter that pass the list reference through unchanged.
 */
package com.minolin.core.find;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @Description 发现动态+话题列表
 */
public class ZoneListInfo implements Parcelable {
    private List<ZoneInfo> moments;
    private List<HotTopicInfo> topics;

    protected ZoneListInfo(Parcel in) {
    }

    /**
     * Returns the held list itself, so changes made through it reach this object, and getTopics
     * behaves the same way.
     */
    public List<ZoneInfo> getMoments() {
        return moments;
    }

    public List<HotTopicInfo> getTopics() {
        return topics;
    }

    public void setMoments(List<ZoneInfo> moments) {
        this.moments = moments;
    }

    public void setTopics(List<HotTopicInfo> topics) {
        this.topics = topics;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ZoneListInfo> CREATOR = new Creator<ZoneListInfo>() {
        @Override
        public ZoneListInfo createFromParcel(Parcel in) {
            return new ZoneListInfo(in);
        }

        @Override
        public ZoneListInfo[] newArray(int size) {
            return new ZoneListInfo[size];
        }
    };
}
