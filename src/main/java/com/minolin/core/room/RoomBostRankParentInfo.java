/*
 * Serializable row of a room rank list holding rank, room id, user id, charm level picture, nick,
 * erbanNo, avatar and distance, each with a getter and setter. The inner MeInfo wraps one such row
 * in a field named me.
 */
package com.minolin.core.room;

import java.io.Serializable;

/**
 * 房间排行榜信息
 */
public class RoomBostRankParentInfo implements Serializable {

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setCharmLevelPic(String charmLevelPic) {
        this.charmLevelPic = charmLevelPic;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getUid() {
        return uid;
    }

    public String getCharmLevelPic() {
        return charmLevelPic;
    }

    public int getRank() {
        return rank;
    }

    public String getNick() {
        return nick;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public String getAvatar() {
        return avatar;
    }

    private int rank;

    private long roomId;

    private long uid;

    private String charmLevelPic;

    private String nick;

    private long erbanNo;

    private String avatar;

    /**
     * Reads 0 until setDistance is called, like the other numeric fields.
     */
    private int     distance;

    /**
     * MeInfo is a non-static inner class, so creating one needs an enclosing
     * RoomBostRankParentInfo instance, and serializing it also serializes that enclosing instance.
     */
    public class  MeInfo  implements  Serializable {

        /**
         * Package-private, so code outside this package reaches it only through getMe and setMe.
         */
        RoomBostRankParentInfo me;

        public RoomBostRankParentInfo getMe() {
            return me;
        }

        public void setMe(RoomBostRankParentInfo me) {
            this.me = me;
        }
    }
}
