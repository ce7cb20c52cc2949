/*
 * Event object that MsgViewHolderJoinSuperadmin posts on EventBus when a received invite card is
 * clicked. It carries the invite id, the inviting user id and the target uid, all read from the
 * message.
 */
package com.netease.nim.uikit.session.module;

public class JoinSuperadminEvent {
    public static final int EVENT_SUPERADMIN_JOIN = 0x1;

    private final int event;
    /**
     * Each id stays 0 until its setter is called; every setter returns this for chaining.
     */
    private long inviteUid;
    private long inviteId;
    private long targetUid;

    public JoinSuperadminEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    public long getInviteId() {
        return inviteId;
    }

    public long getInviteUid() {
        return inviteUid;
    }

    public long getTargetUid() {
        return targetUid;
    }

    public JoinSuperadminEvent setInviteId(long inviteId) {
        this.inviteId = inviteId;
        return this;
    }

    public JoinSuperadminEvent setInviteUid(long inviteUid) {
        this.inviteUid = inviteUid;
        return this;
    }

    public JoinSuperadminEvent setTargetUid(long targetUid) {
        this.targetUid = targetUid;
        return this;
    }
}
