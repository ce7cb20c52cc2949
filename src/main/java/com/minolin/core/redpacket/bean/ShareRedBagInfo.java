/*
 * Serializable data holder for a shared red bag: the packet amount as a double, its creation time
 * as a long, and a flag for whether an alert is needed. It has plain getters and setters with no
 * validation.
 */
package com.minolin.core.redpacket.bean;

import java.io.Serializable;

public class ShareRedBagInfo implements Serializable {

    private double packetNum;
    private long createTime;
    private boolean needAlert;

    public double getPacketNum() {
        return packetNum;
    }

    public void setPacketNum(double packetNum) {
        this.packetNum = packetNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isNeedAlert() {
        return needAlert;
    }

    public void setNeedAlert(boolean needAlert) {
        this.needAlert = needAlert;
    }

    /**
     * Renders all three fields for logging.
     */
    @Override
    public String toString() {
        return "ShareRedBagInfo{" +
                "packetNum=" + packetNum +
                ", createTime=" + createTime +
                ", needAlert=" + needAlert +
                '}';
    }
}
