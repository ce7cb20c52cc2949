package com.minolin.core.redpacket.bean;

import lombok.Data;

import java.io.Serializable;

/**
 * One red packet draw of the draw list.
 */
@Data
public class RedDrawListInfo implements Serializable {
    private String nick;
    private double packetNum;
}
