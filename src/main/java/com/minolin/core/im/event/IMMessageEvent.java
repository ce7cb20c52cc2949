package com.minolin.core.im.event;

/**
 * Unread counts of the message pages changed: 2 the notices, 3 the chat messages.
 */
public class IMMessageEvent {
    private final int event;
    private int noticeUnreadCount;
    private int messageUnreadCount;

    public IMMessageEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    public int getNoticeUnreadCount() {
        return noticeUnreadCount;
    }

    public IMMessageEvent setNoticeUnreadCount(int noticeUnreadCount) {
        this.noticeUnreadCount = noticeUnreadCount;
        return this;
    }

    public int getMessageUnreadCount() {
        return messageUnreadCount;
    }

    public IMMessageEvent setMessageUnreadCount(int messageUnreadCount) {
        this.messageUnreadCount = messageUnreadCount;
        return this;
    }
}
