/*
 * Lists what a room level allows: the meme types it unlocks, limits on blacklist, member, normal
 * manager and super manager counts, and whether a GIF room cover is allowed. It is the object held
 * in RoomLevelInfo's privilege field and matches the nested privilege block of that class's
 * sample.
 */
package com.minolin.core.room.bean;

import java.util.List;

public class RoomLevelPrivilege {
    /*"memeTypes": [
              "BIG",
              "SMALL"
            ],
            "roomBlacklistNum": 1,
            "roomMemberNum": 2,
            "roomNormalManagerNum": 1,
            "roomSuperManagerNum": 1*/
    private List<String> memeTypes;
    /**
     * The sample gives a blacklist limit of 1, 2 members and 1 manager of each kind; these ints
     * stay 0 when never set.
     */
    private int roomBlacklistNum;
    private int roomMemberNum;
    private int roomNormalManagerNum;
    private int roomSuperManagerNum;
    /**
     * Absent from the sample, so a bean filled only from those keys keeps false here.
     */
    private boolean hasRoomCoverGif;

    public List<String> getMemeTypes() {
        return memeTypes;
    }

    public int getRoomBlacklistNum() {
        return roomBlacklistNum;
    }

    public int getRoomMemberNum() {
        return roomMemberNum;
    }

    public int getRoomNormalManagerNum() {
        return roomNormalManagerNum;
    }

    public int getRoomSuperManagerNum() {
        return roomSuperManagerNum;
    }

    public boolean isHasRoomCoverGif() {
        return hasRoomCoverGif;
    }

    public void setHasRoomCoverGif(boolean hasRoomCoverGif) {
        this.hasRoomCoverGif = hasRoomCoverGif;
    }

    public void setMemeTypes(List<String> memeTypes) {
        this.memeTypes = memeTypes;
    }

    public void setRoomBlacklistNum(int roomBlacklistNum) {
        this.roomBlacklistNum = roomBlacklistNum;
    }

    public void setRoomMemberNum(int roomMemberNum) {
        this.roomMemberNum = roomMemberNum;
    }

    public void setRoomNormalManagerNum(int roomNormalManagerNum) {
        this.roomNormalManagerNum = roomNormalManagerNum;
    }

    public void setRoomSuperManagerNum(int roomSuperManagerNum) {
        this.roomSuperManagerNum = roomSuperManagerNum;
    }
}
