// Stand-in for the NIM SDK's request futures: an operation of the in-memory IM that has already run,
// handing its result (or failure code, or exception) to the callback the app sets.
package com.netease.nimlib;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;

public final class Done<T> implements InvocationFuture<T> {
    private final int code;
    private final T value;
    private final Throwable error;

    private Done(int code, T value, Throwable error) {
        this.code = code;
        this.value = value;
        this.error = error;
    }

    public static <T> Done<T> ok(T value) {
        return new Done<>(ResponseCode.RES_SUCCESS, value, null);
    }

    public static <T> Done<T> failed(int code) {
        return new Done<>(code, null, null);
    }

    public static <T> Done<T> error(Throwable error) {
        return new Done<>(ResponseCode.RES_EXCEPTION, null, error);
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) return;
        if (error != null) callback.onException(error);
        else if (code == ResponseCode.RES_SUCCESS) callback.onSuccess(value);
        else callback.onFailed(code);
    }
}
