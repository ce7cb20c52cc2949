/*
 * Mutable holder describing a dropped connection: code, reason text, socket id, whether the close
 * was remote, and a close reason; ICommonListener.onDisconnectCallBack receives it.
 */
package com.minolin.framework.im;

public class IMErrorBean {
    public int getCloseReason() {
        return closeReason;
    }

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    public int getSocketId() {
        return socketId;
    }

    public boolean isRemote() {
        return remote;
    }

    public void setCloseReason(int closeReason) {
        this.closeReason = closeReason;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }

    public void setSocketId(int socketId) {
        this.socketId = socketId;
    }

    /**
     * Filled only through the setters; any field left unset reads as 0, false or null.
     */
    private int code;
    private String reason;
    private int socketId;
    private boolean remote;
    private int closeReason;
}
