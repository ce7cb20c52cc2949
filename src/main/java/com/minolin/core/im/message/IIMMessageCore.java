package com.minolin.core.im.message;

import com.minolin.framework.coremanager.ICoreModule;

/**
 * Unread counts of the message pages: chat messages (from the IM recent contacts) and notices (by
 * notice type).
 */
public interface IIMMessageCore extends ICoreModule {

    int queryUnreadMsg();

    int getNoticeCount();

    int getNoticeCount(int noticeType);

    void setNoticeCount(int noticeType, int count);
}
