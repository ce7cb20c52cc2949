package com.minolin.core.im.event;

import com.minolin.core.im.custom.bean.NoticeInfo;

/**
 * Notices: 1 a new notice arrived, 2 the notices were read.
 */
public class NoticeEvent {
    private final int event;
    private NoticeInfo noticeInfo;

    public NoticeEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }

    public NoticeInfo getNoticeInfo() {
        return noticeInfo;
    }

    public NoticeEvent setNoticeInfo(NoticeInfo noticeInfo) {
        this.noticeInfo = noticeInfo;
        return this;
    }
}
