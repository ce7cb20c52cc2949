// Stand-in for the NIM SDK's system-message observers: registrations kept by the in-memory IM (LocalIM).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.LocalIM;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

public class SystemMessageObserver {
    static final String RECEIVE = "sysmsg/receive";
    static final String UNREAD = "sysmsg/unread";

    public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
        LocalIM.observe(RECEIVE, observer, register);
    }

    public void observeUnreadCountChange(Observer<Integer> observer, boolean register) {
        LocalIM.observe(UNREAD, observer, register);
    }
}
