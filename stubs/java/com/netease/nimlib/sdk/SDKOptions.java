// Stand-in for the NIM SDK's start options; the in-memory IM keeps them as given.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;

public class SDKOptions {
    public String appKey;
    public boolean asyncInitSDK;
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public MessageNotifierCustomization messageNotifierCustomization;
    public String sdkStorageRootPath;
    public boolean preloadAttach;
    public int thumbnailSize;
    public ServerAddresses serverConfig;
    public int coreProcessStartTimeout;
    public boolean improveSDKProcessPriority;
    public boolean disableAwake;
}
