/*
 * Carries the outcome of a like request from PraiseCoreImpl to EventBus subscribers. It holds an
 * integer code from the nine EVENT_ constants, fixed at construction, plus whichever optional
 * fields the poster set through chained setters. Each event code fills a different subset: for
 * example, uid, showNotice and likeType for cancellations, json for the fans-and-black check, and
 * message for failures.
 */
package com.minolin.core.praise;

public class PraiseEvent {

    public static final int EVENT_CHECK_USER_FANS_BLACK = 1;
    public static final int EVENT_ISLIKED_FAITH = 2;
    public static final int EVENT_ISLIKED = 3;
    public static final int EVENT_CANCELED_PRAISE_FAITH = 4;
    public static final int EVENT_CANCELED_PRAISE = 5;
    public static final int EVENT_PRAISE_FAITH = 6;
    public static final int EVENT_PRAISE = 7;
    public static final int EVENT_STAR_MARK_IS_FULL = 8;
    public static final int EVENT_STAR_MARK_CHANGE = 9;

    private final int event;
    /**
     * Unset fields keep Java defaults: uid 0, false flags, likeType 0 and null strings. A
     * subscriber that reads a field its event code does not fill gets these values.
     */
    private long uid;
    private boolean isLike;
    private String message;
    private String json;
    private boolean showNotice;
    private int likeType;

    public PraiseEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    public String getJson() {
        return json;
    }

    public int getLikeType() {
        return likeType;
    }

    public String getMessage() {
        return message;
    }

    public long getUid() {
        return uid;
    }

    public boolean isLike() {
        return isLike;
    }

    public boolean isShowNotice() {
        return showNotice;
    }

    public PraiseEvent setJson(String json) {
        this.json = json;
        return this;
    }

    public PraiseEvent setLike(boolean like) {
        isLike = like;
        return this;
    }

    public PraiseEvent setLikeType(int likeType) {
        this.likeType = likeType;
        return this;
    }

    public PraiseEvent setMessage(String message) {
        this.message = message;
        return this;
    }

    public PraiseEvent setShowNotice(boolean showNotice) {
        this.showNotice = showNotice;
        return this;
    }

    public PraiseEvent setUid(long uid) {
        this.uid = uid;
        return this;
    }
}
