package com.minolin.core.im.event;

/**
 * Changes of the IM friend relations: 1 a user blacklisted, 2 taken off the blacklist.
 */
public class IMFriendEvent {
    private final int event;

    public IMFriendEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }
}
