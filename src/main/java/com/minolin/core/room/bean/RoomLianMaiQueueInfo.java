/*
 * Wraps a room's mic queue, a list of RoomConsumeInfo entries, as a Parcelable so it can travel in
 * Android bundles and intents.
 */
package com.minolin.core.room.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.minolin.core.room.queue.bean.RoomConsumeInfo;

import java.util.List;

public class RoomLianMaiQueueInfo implements Parcelable {

    private List<RoomConsumeInfo> roomMicQueue;

    /**
     * Reads nothing, matching writeToParcel, which writes nothing, so the list is not carried
     * through a parcel; any field added to one side must be added to the other in the same order.
     */
    protected RoomLianMaiQueueInfo(Parcel in) {
    }

    public List<RoomConsumeInfo> getRoomMicQueue() {
        return roomMicQueue;
    }

    @Override
    public String toString() {
        return "RoomQueueInfo{" +
                "roomMicQueue=" + roomMicQueue +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<RoomLianMaiQueueInfo> CREATOR = new Creator<RoomLianMaiQueueInfo>() {
        @Override
        public RoomLianMaiQueueInfo createFromParcel(Parcel in) {
            return new RoomLianMaiQueueInfo(in);
        }

        @Override
        public RoomLianMaiQueueInfo[] newArray(int size) {
            return new RoomLianMaiQueueInfo[size];
        }
    };
}
