/*
 * Event object describing a share action. It holds an event code (join, done or report), a share
 * type, and an optional uid, activity id and share count, each filled by a chained setter that
 * returns this.
 */
package com.netease.nim.uikit.session.module;

public class ShareFansEvent {
    /**
     * Event codes, passed to the constructor and read back with getEvent.
     */
    public static final int EVENT_SHARE_FANS_JOIN = 0x1;
    public static final int EVENT_SHARE_DONE = 0x2;
    public static final int EVENT_SHARE_REPORT = 0x3;

    /**
     * Share channel values stored in shareType through setShareType.
     */
    public static final int TYPE_FANS = 0x1;
    public static final int TYPE_WHATSAPP = 0x2;
    public static final int TYPE_COPY_LINK = 0x3;
    public static final int TYPE_PICTURE = 0x4;

    private final int event;
    private long uid;
    /**
     * @see ShareFansEvent#TYPE_FANS
     * @see ShareFansEvent#TYPE_WHATSAPP
     * @see ShareFansEvent#TYPE_COPY_LINK
     */
    private int shareType;
    /**
     * Numeric fields default to 0 when their setter is never called.
     */
    private int actId;

    private int shareNum;

    public ShareFansEvent(int event) {
        this.event = event;
    }

    public int getActId() {
        return actId;
    }

    public int getEvent() {
        return event;
    }

    public int getShareNum() {
        return shareNum;
    }

    public int getShareType() {
        return shareType;
    }

    public long getUid() {
        return uid;
    }

    public ShareFansEvent setActId(int actId) {
        this.actId = actId;
        return this;
    }

    public ShareFansEvent setShareNum(int shareNum) {
        this.shareNum = shareNum;
        return this;
    }

    public ShareFansEvent setShareType(int shareType) {
        this.shareType = shareType;
        return this;
    }

    public ShareFansEvent setUid(long uid) {
        this.uid = uid;
        return this;
    }
}
