/*
 * Declares the single callback for custom notifications, which arrive as a fastjson JSONObject;
 * the constant holds that callback's method name as text.
 */
package com.minolin.core.im.notification;

import com.alibaba.fastjson.JSONObject;
import com.minolin.framework.coremanager.ICoreClient;

/**
 * Describe:通知消息的回调接口
 */
public interface INotificationCoreClient extends ICoreClient {

    String METHOD_ON_RECEIVED_CUSTOM_NOTIFICATION = "onReceivedCustomNotification";

    /**
     * 通知消息的接收
     */
    void onReceivedCustomNotification(JSONObject jsonObject);
}
