/*
 * Declares a core module that turns custom-notification observation on or off and sends custom
 * notifications.
 */
package com.minolin.core.im.notification;

import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.minolin.framework.coremanager.ICoreModule;

public interface INotificationCore extends ICoreModule {
    void observeCustomNotification(boolean isRegister);
    void sendCustomNotification(CustomNotification notification);
}
