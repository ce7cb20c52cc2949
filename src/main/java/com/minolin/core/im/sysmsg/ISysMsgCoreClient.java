/*
 * Declares system-message listener callbacks: one receives an incoming SystemMessage, the other a
 * boxed unread count, each named exactly by its constant.
 */
package com.minolin.core.im.sysmsg;

import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.minolin.framework.coremanager.ICoreClient;

public interface ISysMsgCoreClient extends ICoreClient {

    String METHOD_ON_RECEIVE_SYSTEM_MSG = "onReceiveSystemMsg";

    String METHOD_ON_UNREAD_COUNT_CHANGE = "onUnreadCountChange";

    void onReceiveSystemMsg(SystemMessage sysMsg);

    void onUnreadCountChange(Integer unreadCount);

}
