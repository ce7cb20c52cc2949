/*
 * Holds two mutable string keys, one for the current room and one for the target room. Each is set
 * and read on its own through plain accessors, and both stay null until set.
 */
package com.minolin.core.pk.bean;

public class AgoraKeys {

    private String curRoomAgoraKey;

    private String targetRoomAgoraKey;

    public String getCurRoomAgoraKey() {
        return curRoomAgoraKey;
    }

    public String getTargetRoomAgoraKey() {
        return targetRoomAgoraKey;
    }

    public void setCurRoomAgoraKey(String curRoomAgoraKey) {
        this.curRoomAgoraKey = curRoomAgoraKey;
    }

    public void setTargetRoomAgoraKey(String targetRoomAgoraKey) {
        this.targetRoomAgoraKey = targetRoomAgoraKey;
    }

}
