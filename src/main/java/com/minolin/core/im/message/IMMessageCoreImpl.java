package com.minolin.core.im.message;

import com.minolin.core.im.event.IMMessageEvent;
import com.minolin.framework.coremanager.AbstractCoreManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Counts the unread chat messages of each recent contact as the IM reports them (IMMessageEvent 3
 * on each change) and keeps the unread notices by type (IMMessageEvent 2 is posted by whoever
 * sets them).
 */
public class IMMessageCoreImpl extends AbstractCoreManager implements IIMMessageCore {

    private final Map<String, Integer> unreadByContact = new HashMap<>();
    private final Map<Integer, Integer> noticeCounts = new HashMap<>();

    private final Observer<List<RecentContact>> recentContactObserver = contacts -> {
        count(contacts);
        EventBus.getDefault().post(new IMMessageEvent(3).setMessageUnreadCount(queryUnreadMsg()));
    };

    public IMMessageCoreImpl() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> contacts) {
                count(contacts);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    private synchronized void count(List<RecentContact> contacts) {
        for (RecentContact contact : contacts) {
            unreadByContact.put(contact.getContactId(), contact.getUnreadCount());
        }
    }

    @Override
    public synchronized int queryUnreadMsg() {
        int total = 0;
        for (int unread : unreadByContact.values()) {
            total += unread;
        }
        return total;
    }

    @Override
    public synchronized int getNoticeCount() {
        int total = 0;
        for (int count : noticeCounts.values()) {
            total += count;
        }
        return total;
    }

    @Override
    public synchronized int getNoticeCount(int noticeType) {
        Integer count = noticeCounts.get(noticeType);
        return count == null ? 0 : count;
    }

    @Override
    public synchronized void setNoticeCount(int noticeType, int count) {
        noticeCounts.put(noticeType, count);
    }
}
