/*
 * Light pairing record holding only a cpId and two avatar strings; unlike the other beans in this
 * package it does not implement Serializable, so Java serialization fails on it or on any
 * serializable object holding it.
 */
package com.minolin.core.cp.bean;

public class SimpleCpInfo {
    private long cpId;

    private String leftAvatar;
    private String rightAvatar;

    public long getCpId() {
        return cpId;
    }

    public String getLeftAvatar() {
        return leftAvatar;
    }

    public String getRightAvatar() {
        return rightAvatar;
    }

    public void setCpId(long cpId) {
        this.cpId = cpId;
    }

    public void setLeftAvatar(String leftAvatar) {
        this.leftAvatar = leftAvatar;
    }

    public void setRightAvatar(String rightAvatar) {
        this.rightAvatar = rightAvatar;
    }
}
