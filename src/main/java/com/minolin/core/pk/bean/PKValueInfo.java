/*
 * Carries per-mic values for the red and blue teams plus the receiving uid, the added value and
 * the room uid, as a mutable bean with no logic.
 */
package com.minolin.core.pk.bean;

import java.util.Map;

public class PKValueInfo {

    /**
     * Both maps are keyed by String and stored by reference; either is null until its setter is
     * called, so readers should check before iterating.
     */
    private Map<String, Long> redTeamMicValue;
    private Map<String, Long> blueTeamMicValue;
    private long receUid;
    private long addValue;

    private long roomUid;

    public long getAddValue() {
        return addValue;
    }

    public Map<String, Long> getBlueTeamMicValue() {
        return blueTeamMicValue;
    }

    public long getReceUid() {
        return receUid;
    }

    public Map<String, Long> getRedTeamMicValue() {
        return redTeamMicValue;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public void setAddValue(long addValue) {
        this.addValue = addValue;
    }

    public void setBlueTeamMicValue(Map<String, Long> blueTeamMicValue) {
        this.blueTeamMicValue = blueTeamMicValue;
    }

    public void setReceUid(long receUid) {
        this.receUid = receUid;
    }

    public void setRedTeamMicValue(Map<String, Long> redTeamMicValue) {
        this.redTeamMicValue = redTeamMicValue;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }
}
