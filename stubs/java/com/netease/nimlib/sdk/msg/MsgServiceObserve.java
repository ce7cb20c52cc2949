// Stand-in for the NIM SDK's message observers: registrations kept by the in-memory IM (LocalIM).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.LocalIM;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * Has only six of the NIM SDK's observe methods; the SDK also has ones such as
 * observeRevokeMessage and observeMessageReceipt, which this stub lacks.
 */
public class MsgServiceObserve {
    static final String RECEIVE = "msg/receive";
    static final String RECENT = "msg/recent";
    static final String STATUS = "msg/status";
    static final String RECENT_DELETED = "msg/recentDeleted";
    static final String CUSTOM = "msg/custom";
    static final String BROADCAST = "msg/broadcast";

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        LocalIM.observe(RECEIVE, observer, register);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        LocalIM.observe(RECENT, observer, register);
    }

    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        LocalIM.observe(STATUS, observer, register);
    }

    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        LocalIM.observe(RECENT_DELETED, observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        LocalIM.observe(CUSTOM, observer, register);
    }

    public void observeBroadcastMessage(Observer<BroadcastMessage> observer, boolean register) {
        LocalIM.observe(BROADCAST, observer, register);
    }
}
