/*
 * Base for request callbacks; each instance is stamped at construction with an id taken from a
 * shared static counter.
 */
package com.minolin.framework.im;

public abstract class IMCallBack {
    public static int callbackIndex = 0;
    private final int callbackId;

    public IMCallBack() {
        this.callbackId = callbackIndex;
        ++callbackIndex;
        // Wraps the counter to 0 once the increment reaches Integer.MAX_VALUE.
        if (callbackIndex == Integer.MAX_VALUE) {
            callbackIndex = 0;
        }
    }

    /**
     * 成功回调
     */
    public abstract void onSuccess(String data);

    /**
     * 失败回调
     */
    public abstract void onError(int reason, String remarks);

    public int getCallbackId() {
        return callbackId;
    }
}
