// Stand-in for the NIM SDK's request futures: an operation of the in-memory IM that has already run,
// handing its result (or failure code) to the callback the app sets, on the main thread as the SDK does.
package com.netease.nimlib;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;

public final class Done<T> implements InvocationFuture<T> {
    private final int code;
    private final T value;

    private Done(int code, T value) {
        this.code = code;
        this.value = value;
    }

    public static <T> Done<T> ok(T value) {
        return new Done<>(ResponseCode.RES_SUCCESS, value);
    }

    public static <T> Done<T> failed(int code) {
        return new Done<>(code, null);
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) return;
        Runnable answer = () -> {
            if (code == ResponseCode.RES_SUCCESS) callback.onSuccess(value);
            else callback.onFailed(code);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) answer.run();
        else new Handler(Looper.getMainLooper()).post(answer);
    }
}
