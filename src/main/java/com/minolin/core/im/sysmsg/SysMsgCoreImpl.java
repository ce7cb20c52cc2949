package com.minolin.core.im.sysmsg;

import com.minolin.framework.coremanager.AbstractCoreManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

public class SysMsgCoreImpl extends AbstractCoreManager implements ISysMsgCore {

    private final Observer<SystemMessage> systemMessageObserver =
            message -> notifyClients(ISysMsgCoreClient.class, ISysMsgCoreClient.METHOD_ON_RECEIVE_SYSTEM_MSG, message);

    private final Observer<Integer> unreadCountObserver =
            unreadCount -> notifyClients(ISysMsgCoreClient.class, ISysMsgCoreClient.METHOD_ON_UNREAD_COUNT_CHANGE, unreadCount);

    @Override
    public void registSystemMessageObserver(boolean register) {
        SystemMessageObserver observer = NIMClient.getService(SystemMessageObserver.class);
        observer.observeReceiveSystemMsg(systemMessageObserver, register);
        observer.observeUnreadCountChange(unreadCountObserver, register);
    }
}
