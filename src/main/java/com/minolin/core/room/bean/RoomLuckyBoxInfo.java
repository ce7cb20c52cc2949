/*
 * Describes the state of a room's lucky box: whether it is active, its activateTime, the
 * currentTreasure and nextTreasure counts, and a list of records. Each record is a nested
 * RecordList holding a creation time, a uid, nick and goldNum, and a roomUid with roomUserNick and
 * roomUserGoldNum. Both classes are Serializable, so the whole object, list included, can be
 * serialized together.
 */
package com.minolin.core.room.bean;

import java.io.Serializable;
import java.util.List;

public class RoomLuckyBoxInfo implements Serializable{

    /**
     * activate : true
     * activateTime : 1746261023
     * currentTreasure : 0
     * nextTreasure : 20
     * recordList : []
     */

    private boolean activate;
    /**
     * Held as an int, so it holds values only up to 2147483647; the sample value in the class
     * comment fits.
     */
    private int activateTime;
    /**
     * The sample shows currentTreasure 0 and nextTreasure 20; the class neither compares them nor
     * derives one from the other.
     */
    private int currentTreasure;
    private int nextTreasure;
    /**
     * Each element is one RecordList record despite the type's name. The field starts null until
     * setRecordList is called, while the sample shows an empty array.
     */
    private List<RecordList> recordList;

    public boolean isActivate() {
        return this.activate;
    }

    public void setActivate(boolean activate) {
        this.activate = activate;
    }

    public int getActivateTime() {
        return this.activateTime;
    }

    public void setActivateTime(int activateTime) {
        this.activateTime = activateTime;
    }

    public int getCurrentTreasure() {
        return this.currentTreasure;
    }

    public void setCurrentTreasure(int currentTreasure) {
        this.currentTreasure = currentTreasure;
    }

    public int getNextTreasure() {
        return this.nextTreasure;
    }

    public void setNextTreasure(int nextTreasure) {
        this.nextTreasure = nextTreasure;
    }

    public List<RecordList> getRecordList() {
        return this.recordList;
    }

    public void setRecordList(List<RecordList> recordList) {
        this.recordList = recordList;
    }

    @Override
    public String toString() {
        return "RoomLuckyBoxInfo{" +
                "activate=" + activate +
                ", activateTime=" + activateTime +
                ", currentTreasure=" + currentTreasure +
                ", nextTreasure=" + nextTreasure +
                ", recordList=" + recordList +
                '}';
    }

    /**
     * Static, so it holds no reference to an outer RoomLuckyBoxInfo and can be serialized alone.
     * It must stay Serializable, because serializing the outer bean writes each element of
     * recordList, and a non-serializable element makes writeObject throw NotSerializableException.
     */
    public static class RecordList implements Serializable {
        /**
         * createTime is kept as a String, unlike activateTime on the outer class, which is an int.
         */
        private String createTime;
        private int goldNum;
        private String nick;
        private long roomUid;
        /**
         * goldNum and roomUserGoldNum are separate amounts in one record: the first sits next to
         * nick and uid, the second next to roomUserNick and roomUid.
         */
        private int roomUserGoldNum;
        private String roomUserNick;
        private long uid;

        public String getCreateTime() {
            return this.createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getGoldNum() {
            return this.goldNum;
        }

        public void setGoldNum(int goldNum) {
            this.goldNum = goldNum;
        }

        public String getNick() {
            return this.nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public long getRoomUid() {
            return this.roomUid;
        }

        public void setRoomUid(long roomUid) {
            this.roomUid = roomUid;
        }

        public int getRoomUserGoldNum() {
            return this.roomUserGoldNum;
        }

        public void setRoomUserGoldNum(int roomUserGoldNum) {
            this.roomUserGoldNum = roomUserGoldNum;
        }

        public String getRoomUserNick() {
            return this.roomUserNick;
        }

        public void setRoomUserNick(String roomUserNick) {
            this.roomUserNick = roomUserNick;
        }

        public long getUid() {
            return this.uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            return "RecordList{" +
                    "createTime='" + createTime + '\'' +
                    ", goldNum=" + goldNum +
                    ", nick='" + nick + '\'' +
                    ", roomUid=" + roomUid +
                    ", roomUserGoldNum=" + roomUserGoldNum +
                    ", roomUserNick='" + roomUserNick + '\'' +
                    ", uid=" + uid +
                    '}';
        }
    }
}
