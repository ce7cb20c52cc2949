/*
 * Holds a lucky reward message: a msg, the room user's nick, a nick and a list of prizes, each a
 * nested Prize with a picture and a description. Both classes implement Serializable and
 * Parcelable, so they can travel through Java serialization or an Android Parcel. On the Parcel
 * path, writeToParcel and the Parcel constructor must handle fields in the same order, and each
 * CREATOR rebuilds instances from a parcel.
 */
package com.minolin.core.room.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoomLuckyRewardInfo implements Serializable, Parcelable {

    /**
     * msg : 123123<BR>
     * roomUserNick : 13213<BR>
     * nick : 13213<BR>
     * prizeList : [{"pic":"12312","desc":"12312"}]
     */

    private String msg;
    private String roomUserNick;
    private String nick;
    private List<Prize> prizeList;

    /**
     * Leaves every field null; it is needed because declaring the Parcel constructor removes the
     * implicit no-argument one.
     */
    public RoomLuckyRewardInfo() {
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRoomUserNick() {
        return this.roomUserNick;
    }

    public void setRoomUserNick(String roomUserNick) {
        this.roomUserNick = roomUserNick;
    }

    public String getNick() {
        return this.nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public List<Prize> getPrizeList() {
        return this.prizeList;
    }

    public void setPrizeList(List<Prize> prizeList) {
        this.prizeList = prizeList;
    }

    @Override
    public String toString() {
        return "RoomLuckyRewardInfo{" +
                "msg='" + msg + '\'' +
                ", roomUserNick='" + roomUserNick + '\'' +
                ", nick='" + nick + '\'' +
                ", prizeList=" + prizeList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msg);
        dest.writeString(this.roomUserNick);
        dest.writeString(this.nick);
        // writeList writes the list's size and then each Prize; since Prize is Parcelable, each
        // element is stored with its class name followed by its own writeToParcel output.
        dest.writeList(this.prizeList);
    }

    /**
     * Reads in the order writeToParcel wrote: msg, roomUserNick, nick, then the list. Swapping any
     * two reads would put strings into the wrong fields.
     */
    protected RoomLuckyRewardInfo(Parcel in) {
        this.msg = in.readString();
        this.roomUserNick = in.readString();
        this.nick = in.readString();
        // readList adds elements into an existing list, so a new ArrayList is created first; the
        // Prize class loader lets the parcel find Prize's CREATOR when it rebuilds each element.
        this.prizeList = new ArrayList<Prize>();
        in.readList(this.prizeList, Prize.class.getClassLoader());
    }

    public static final Creator<RoomLuckyRewardInfo> CREATOR = new Creator<RoomLuckyRewardInfo>() {
        @Override
        public RoomLuckyRewardInfo createFromParcel(Parcel source) {
            return new RoomLuckyRewardInfo(source);
        }

        @Override
        public RoomLuckyRewardInfo[] newArray(int size) {
            return new RoomLuckyRewardInfo[size];
        }
    };

    public static class Prize implements Serializable, Parcelable {
        /**
         * pic : 12312
         * desc : 12312
         */

        private String pic;
        private String desc;

        public String getPic() {
            return this.pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getDesc() {
            return this.desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        @Override
        public String toString() {
            return "Prize{" +
                    "pic='" + pic + '\'' +
                    ", desc='" + desc + '\'' +
                    '}';
        }

        public Prize() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.pic);
            dest.writeString(this.desc);
        }

        /**
         * Reads pic then desc, the same order Prize.writeToParcel writes them.
         */
        protected Prize(Parcel in) {
            this.pic = in.readString();
            this.desc = in.readString();
        }

        public static final Parcelable.Creator<Prize> CREATOR = new Parcelable.Creator<Prize>() {
            @Override
            public Prize createFromParcel(Parcel source) {
                return new Prize(source);
            }

            @Override
            public Prize[] newArray(int size) {
                return new Prize[size];
            }
        };
    }
}
