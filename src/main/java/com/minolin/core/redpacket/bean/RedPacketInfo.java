package com.minolin.core.redpacket.bean;

import lombok.Data;

import java.io.Serializable;

/**
 * The red packet account of a user: what is in it and who was invited.
 */
@Data
public class RedPacketInfo implements Serializable {
    private long shareUid;
    private int registerCout;
    private double packetNum;
}
