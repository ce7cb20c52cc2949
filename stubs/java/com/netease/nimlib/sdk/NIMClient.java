// Stand-in for the NIM SDK entry point: hands out the services of the in-memory IM (com.netease.nimlib.LocalIM).
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.LocalIM;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static SDKOptions options;

    /**
     * Only keeps options and account, while the SDK logs a given account in by itself; status here
     * stays unchanged.
     */
    public static void config(Context context, LoginInfo info, SDKOptions sdkOptions) {
        options = sdkOptions;
        if (info != null) LocalIM.account = info.getAccount();
    }

    public static void initSDK() {
    }

    public static String getSdkStorageDirPath() {
        return options == null ? null : options.sdkStorageRootPath;
    }

    public static StatusCode getStatus() {
        return LocalIM.status;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        return (T) services.computeIfAbsent(clazz, c -> {
            try {
                return c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no NIM service " + c.getName(), e);
            }
        });
    }
}
