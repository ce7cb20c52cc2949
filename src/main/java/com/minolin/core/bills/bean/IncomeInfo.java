/*
 * Lombok's @Data generates getters, setters, equals, hashCode and toString for the time, amounts
 * and gift details.
 */
package com.minolin.core.bills.bean;

import lombok.Data;

import java.io.Serializable;

/**
 * A line of the income bill.
 */
@Data
public class IncomeInfo implements Serializable {
    private long recordTime;
    private double money;
    private double diamondNum;
    private double redbeanNum;
    private String targetNick;
    private String giftName;
    private String giftPic;
}
