/*
 * Unlike the other events here, the code is not passed to a constructor. A new instance holds 0,
 * which matches neither constant until setEvent is called.
 */
package com.minolin.core.room.event;

public class RoomMemberEvent {
    public static final int EVENT_REFRESH_PROFILE = 0x01;
    public static final int EVENT_DISMISS_ROOMINFO_DIALOG = 0x02;

    private int event;


    public int getEvent() {
        return event;
    }

    public RoomMemberEvent setEvent(int event) {
        this.event = event;
        return this;
    }
}
