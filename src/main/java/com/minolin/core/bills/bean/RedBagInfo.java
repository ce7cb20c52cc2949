package com.minolin.core.bills.bean;

import lombok.Data;

import java.io.Serializable;

/**
 * A red bag of the bills.
 */
@Data
public class RedBagInfo implements Serializable {
    private long createTime;
    private double packetNum;
}
