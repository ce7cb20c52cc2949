/*
 * Callback that receives a message string when login fails.
 */
package com.minolin.core.manager;

public interface OnLoginCompletionListener {
    /**
     * 登录异常回调
     */
    void onLoginCompletionFail(String msg);
}
