/*
 * Plain serializable holder for one red packet: its name, amount, a type code, a user id and an
 * alert flag, each read and written through its own getter and setter.
 */
package com.minolin.core.redpacket.bean;

import java.io.Serializable;

public class RedPacketInfoV2 implements Serializable {
    private String packetName;
    /**
     * Held as a double, so fractional amounts are kept; it reads 0 until set.
     */
    private double packetNum;
    private int type;
    private long uid;
    /**
     * Reads false until setNeedAlert is called.
     */
    private boolean needAlert;

    public String getPacketName() {
        return packetName;
    }

    public double getPacketNum() {
        return packetNum;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public boolean isNeedAlert() {
        return needAlert;
    }

    public void setNeedAlert(boolean needAlert) {
        this.needAlert = needAlert;
    }

    public void setPacketName(String packetName) {
        this.packetName = packetName;
    }

    public void setPacketNum(double packetNum) {
        this.packetNum = packetNum;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
