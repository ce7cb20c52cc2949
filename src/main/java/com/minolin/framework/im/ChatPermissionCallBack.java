/*
 * Reports a chat permission check as success or an error string.
 */
package com.minolin.framework.im;

public interface ChatPermissionCallBack {
    void onSuccess();

    void onError(String err);
}
