/*
 * Bridges NIM custom notifications to EventBus. Incoming notifications have their content parsed
 * as JSON and are reposted as a NotificationEvent, while outgoing ones go straight to the SDK
 * message service. Nothing is received until observeCustomNotification(true) registers the shared
 * observer.
 */
package com.minolin.core.im.notification;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.minolin.core.im.event.NotificationEvent;
import com.minolin.framework.coremanager.AbstractCoreManager;

import org.greenrobot.eventbus.EventBus;

public class NotificationCoreImpl extends AbstractCoreManager implements INotificationCore {

    private final Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification notification) {
                notification.getContent();
                // The content text is parsed as a JSON object, which becomes the attachment of a
                // NotificationEvent built with 1.
                JSONObject jsonObject = JSON.parseObject(notification.getContent());
                EventBus.getDefault().post(new NotificationEvent(1).setAttachment(jsonObject));
            }
        };

    @Override
    public void observeCustomNotification(boolean isRegister){
        // Passing false unregisters the same observer instance, so the field must stay this one
        // final object.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver,isRegister);
    }

    @Override
    public void sendCustomNotification(CustomNotification notification){
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }
}
