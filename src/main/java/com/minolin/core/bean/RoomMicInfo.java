package com.minolin.core.bean;

import lombok.Data;

import java.io.Serializable;

/**
 * One seat of a room as the room's queue sends it: its position, whether it is locked (posState
 * 1) or muted (micState 1), and whether it is hidden.
 */
@Data
public class RoomMicInfo implements Serializable {
    private int position;
    private int posState;
    private int micState;
    private boolean micHideFlag;

    public boolean isMicLock() {
        return posState == 1;
    }

    public boolean isMicMute() {
        return micState == 1;
    }
}
