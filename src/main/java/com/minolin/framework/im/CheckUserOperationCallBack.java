/*
 * Reports a user operation check as success or a failure message.
 */
package com.minolin.framework.im;

public interface CheckUserOperationCallBack {
    void onSuccess();

    void onError(String message);
}
