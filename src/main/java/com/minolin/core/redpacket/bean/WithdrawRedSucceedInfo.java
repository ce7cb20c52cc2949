/*
 * Serializable result of a successful withdrawal, holding the paid-out amount as a double and the
 * user's uid; RedPacketCoreImpl passes it to onGetWithdraw listeners.
 */
package com.minolin.core.redpacket.bean;

import java.io.Serializable;

public class WithdrawRedSucceedInfo implements Serializable {

    private double packetNum;
    private long uid;

    public double getPacketNum() {
        return packetNum;
    }

    public void setPacketNum(int packetNum) {
        this.packetNum = packetNum;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
