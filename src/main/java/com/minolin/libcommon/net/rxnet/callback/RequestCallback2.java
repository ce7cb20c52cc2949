package com.minolin.libcommon.net.rxnet.callback;

import com.minolin.framework.http_image.result.ServiceResult;
import com.minolin.libcommon.net.rxnet.RxNetClient;

/**
 * A callback that takes the reply's envelope apart: code 200 gives onSuccess with the message and
 * the data parsed as T, another code onFailure with that code and message, a failed request
 * onFailure with -1. onFinish follows either.
 */
public abstract class RequestCallback2<T> extends RxNetClient.ResponseCallback<ServiceResult<T>> {
    public static final int CODE_REQUEST_FAILED = -1;

    public abstract void onSuccess(String message, T data);

    public abstract void onFailure(int code, String msg);

    public void onFinish() {
    }

    @Override
    public void onResponse(ServiceResult<T> response) {
        if (response.isSuccess()) {
            onSuccess(response.getMessage(), response.getData());
        } else {
            onFailure(response.getCode(), response.getMessage());
        }
        onFinish();
    }

    @Override
    public void onError(Exception e) {
        onFailure(CODE_REQUEST_FAILED, e.getMessage());
        onFinish();
    }
}
