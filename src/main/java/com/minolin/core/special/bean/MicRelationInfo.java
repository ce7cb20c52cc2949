/*
 * Snapshot of pairings between occupied positions in a room: the room and current user ids, the
 * current position, a time value, and a map of MicRelation entries keyed by string. Each entry
 * names a left and right uid with their positions, a flag for whether a relation exists, and a
 * picture URL. SpecialEvent carries the same map type for EVENT_ON_UPDATE_MIC_RELATION.
 */
package com.minolin.core.special.bean;

import java.util.HashMap;

public class MicRelationInfo {

    private long roomUid;
    private long curUid;
    private int curPos;
    private long time;
    /**
     * The getter and setter hand over the same HashMap object, so a change made by any holder is
     * seen by all of them; it stays null until set.
     */
    private HashMap<String, MicRelation> curValue;

    /**
     * Static nested, so an entry needs no enclosing MicRelationInfo and can be built on its own.
     */
    public static class MicRelation {
        private boolean hasRelation;
        private long leftUid;
        private String relationPicUrl;
        private int leftPosition;
        private int rightPosition;
        private long rightUid;

        /**
         * Uses the is prefix of a bean boolean getter, so the bean property name is hasRelation.
         */
        public boolean isHasRelation() {
            return hasRelation;
        }

        public void setHasRelation(boolean hasRelation) {
            this.hasRelation = hasRelation;
        }

        public int getLeftPosition() {
            return leftPosition;
        }

        public void setLeftPosition(int leftPosition) {
            this.leftPosition = leftPosition;
        }

        public long getLeftUid() {
            return leftUid;
        }

        public void setLeftUid(long leftUid) {
            this.leftUid = leftUid;
        }

        public String getRelationPicUrl() {
            return relationPicUrl;
        }

        public void setRelationPicUrl(String relationPicUrl) {
            this.relationPicUrl = relationPicUrl;
        }

        public int getRightPosition() {
            return rightPosition;
        }

        public void setRightPosition(int rightPosition) {
            this.rightPosition = rightPosition;
        }

        public long getRightUid() {
            return rightUid;
        }

        public void setRightUid(long rightUid) {
            this.rightUid = rightUid;
        }
    }

    public int getCurPos() {
        return curPos;
    }

    public void setCurPos(int curPos) {
        this.curPos = curPos;
    }

    public long getCurUid() {
        return curUid;
    }

    public void setCurUid(long curUid) {
        this.curUid = curUid;
    }

    public HashMap<String, MicRelation> getCurValue() {
        return curValue;
    }

    public void setCurValue(HashMap<String, MicRelation> curValue) {
        this.curValue = curValue;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
