// Stand-in for the NIM SDK's future of a service call (see com.netease.nimlib.Done).
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
