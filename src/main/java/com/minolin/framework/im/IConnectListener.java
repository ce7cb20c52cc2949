/*
 * Receives the established ImConnection on success, or the exception on failure.
 */
package com.minolin.framework.im;

import socket.ImConnection;

/**
 * 类说明：连接回调
 */
public interface IConnectListener {
    void onSuccess(ImConnection client);

    void onError(Exception e);
}
