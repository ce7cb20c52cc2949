// Stand-in for the NIM SDK's message service: the in-memory IM (LocalIM) stores each message sent and keeps one
// recent contact per session from them. The sender's observers in MsgServiceObserve get the message's status and
// the changed recent contact; a message or command addressed to the account logged in here is also delivered to
// the receive observers, as is a message from another account that the cloud hands on (receive). History queries
// answer from the store.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.Done;
import com.netease.nimlib.LocalIM;
import com.netease.nimlib.LocalMessage;
import com.netease.nimlib.LocalRecentContact;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.IMMessageFilter;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MsgService {
    private IMMessageFilter filter;

    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (LocalIM.account == null) {
            message.setStatus(MsgStatusEnum.fail);
            LocalIM.emit(MsgServiceObserve.STATUS, message);
            return Done.failed(ResponseCode.RES_FORBIDDEN);
        }
        if (message instanceof LocalMessage) ((LocalMessage) message).sent(null);
        else message.setStatus(MsgStatusEnum.success);
        List<RecentContact> changed;
        synchronized (LocalIM.class) {
            if (!resend || !LocalIM.messages.contains(message)) LocalIM.messages.add((LocalMessage) message);
            changed = Collections.singletonList(touchRecent(message));
        }
        LocalIM.emit(MsgServiceObserve.STATUS, message);
        LocalIM.emit(MsgServiceObserve.RECENT, changed);
        if (toThisAccount(message.getSessionId(), message.getSessionType()) && (filter == null || !filter.shouldIgnore(message))) {
            LocalIM.emit(MsgServiceObserve.RECEIVE, new ArrayList<>(Collections.singletonList(message)));
        }
        return Done.ok(null);
    }

    /** The IM cloud hands on a P2P text from another account: stored, unread in its sender's recent contact, delivered. */
    public static void receive(String fromAccount, String text) {
        LocalMessage message = new LocalMessage(fromAccount, SessionTypeEnum.P2P, MsgTypeEnum.text);
        message.received(fromAccount);
        message.setContent(text);
        List<RecentContact> changed;
        synchronized (LocalIM.class) {
            LocalIM.messages.add(message);
            changed = Collections.singletonList(touchRecent(message));
        }
        LocalIM.emit(MsgServiceObserve.RECEIVE, new ArrayList<>(Collections.singletonList(message)));
        LocalIM.emit(MsgServiceObserve.RECENT, changed);
    }

    /** The IM cloud hands on a custom notification (a command) from another account to the account logged in here. */
    public static void receiveCustomNotification(String fromAccount, String content) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(LocalIM.account);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setFromAccount(fromAccount);
        notification.setContent(content);
        notification.setTime(System.currentTimeMillis());
        LocalIM.emit(MsgServiceObserve.CUSTOM, notification);
    }

    /** Only the account logged in here receives in this process: a P2P message or command addressed to it. */
    private static boolean toThisAccount(String sessionId, SessionTypeEnum type) {
        return type == SessionTypeEnum.P2P && sessionId != null && sessionId.equals(LocalIM.account);
    }

    private static LocalRecentContact touchRecent(IMMessage message) {
        String key = LocalIM.sessionKey(message.getSessionId(), message.getSessionType());
        LocalRecentContact recent = LocalIM.recents.remove(key);
        if (recent == null) recent = new LocalRecentContact(message.getSessionId(), message.getSessionType());
        recent.update(message, message.getDirect() == MsgDirectionEnum.In);
        LocalIM.recents.put(key, recent);
        return recent;
    }

    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        if (LocalIM.account == null) return Done.failed(ResponseCode.RES_FORBIDDEN);
        notification.setFromAccount(LocalIM.account);
        notification.setTime(System.currentTimeMillis());
        if (toThisAccount(notification.getSessionId(), notification.getSessionType())) {
            LocalIM.emit(MsgServiceObserve.CUSTOM, notification);
        }
        return Done.ok(null);
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> list;
        synchronized (LocalIM.class) {
            list = new ArrayList<>(LocalIM.recents.values());
        }
        list.sort(Comparator.comparingLong(RecentContact::getTime).reversed());
        return Done.ok(list);
    }

    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> found = new ArrayList<>();
        synchronized (LocalIM.class) {
            for (LocalMessage m : LocalIM.messages) if (uuids.contains(m.getUuid())) found.add(m);
        }
        return found;
    }

    /** Up to limit messages of the anchor's session before (QUERY_OLD) or after it, the anchor left out. */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                               int limit, boolean asc) {
        List<IMMessage> found = new ArrayList<>();
        synchronized (LocalIM.class) {
            List<LocalMessage> all = LocalIM.messages;
            int at = all.indexOf(anchor);
            if (at < 0) {
                // an anchor not stored stands at its time: after the messages sent up to then
                at = 0;
                while (at < all.size() && all.get(at).getTime() <= anchor.getTime()) at++;
                if (direction == QueryDirectionEnum.QUERY_NEW) at--;
            }
            int step = direction == QueryDirectionEnum.QUERY_OLD ? -1 : 1;
            for (int i = at + step; i >= 0 && i < all.size() && found.size() < limit; i += step) {
                IMMessage m = all.get(i);
                if (m.getSessionType() == anchor.getSessionType() && m.getSessionId().equals(anchor.getSessionId())) {
                    found.add(m);
                }
            }
        }
        if (asc == (direction == QueryDirectionEnum.QUERY_OLD)) Collections.reverse(found);
        return Done.ok(found);
    }

    public void clearUnreadCount(SessionTypeEnum type) {
        List<RecentContact> changed = new ArrayList<>();
        synchronized (LocalIM.class) {
            for (LocalRecentContact r : LocalIM.recents.values()) {
                if (r.getSessionType() == type && r.getUnreadCount() > 0) {
                    r.clearUnread();
                    changed.add(r);
                }
            }
        }
        if (!changed.isEmpty()) LocalIM.emit(MsgServiceObserve.RECENT, changed);
    }

    public void deleteRecentContact(RecentContact recent) {
        RecentContact removed;
        synchronized (LocalIM.class) {
            removed = LocalIM.recents.remove(LocalIM.sessionKey(recent.getContactId(), recent.getSessionType()));
        }
        if (removed != null) LocalIM.emit(MsgServiceObserve.RECENT_DELETED, removed);
    }

    public void clearChattingHistory(String account, SessionTypeEnum type) {
        synchronized (LocalIM.class) {
            LocalIM.messages.removeIf(m -> m.getSessionType() == type && m.getSessionId().equals(account));
        }
    }

    /** Saves the tag (and other local fields) set on a recent contact. */
    public void updateRecent(RecentContact recent) {
        synchronized (LocalIM.class) {
            LocalRecentContact kept = LocalIM.recents.get(LocalIM.sessionKey(recent.getContactId(), recent.getSessionType()));
            if (kept != null && kept != recent) kept.setTag(recent.getTag());
        }
    }

    /** Saves the local fields (status, local extension) of a stored message. */
    public void updateIMMessage(IMMessage message) {
        synchronized (LocalIM.class) {
            for (LocalMessage m : LocalIM.messages) {
                if (m != message && m.getUuid().equals(message.getUuid())) {
                    m.setStatus(message.getStatus());
                    m.setLocalExtension(message.getLocalExtension());
                }
            }
        }
    }

    public void registerIMMessageFilter(IMMessageFilter filter) {
        this.filter = filter;
    }

    /** No anti-spam word list is installed here, so every text passes unchanged. */
    public LocalAntiSpamResult checkLocalAntiSpam(String content, String replacement) {
        return new LocalAntiSpamResult(0, content);
    }
}
