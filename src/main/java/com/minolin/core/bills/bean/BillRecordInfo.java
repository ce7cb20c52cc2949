/*
 * Holds one bill entry as a mutable serializable bean. The cost, gold cost, gold number and money
 * values and the two type labels are kept as strings exactly as set, while the date and record
 * time are longs. Nothing is parsed, validated or derived here.
 */
package com.minolin.core.bills.bean;

import java.io.Serializable;

public class BillRecordInfo implements Serializable {
    private String billType;
    /**
     * Kept as text, so any arithmetic on it needs the caller to parse it first.
     */
    private String cost;
    /**
     * The default constructor assigns nothing, so an unset date or recordTime reads back as 0 and
     * any unset string field reads as null.
     */
    private long date;
    private String goldCost;
    private String goldNum;
    private String money;
    private String moneyType;
    private long recordTime;

    public BillRecordInfo() {
    }

    public String getBillType() {
        return this.billType;
    }

    public String getCost() {
        return this.cost;
    }

    public long getDate() {
        return this.date;
    }

    public String getGoldCost() {
        return this.goldCost;
    }

    public String getGoldNum() {
        return this.goldNum;
    }

    public String getMoney() {
        return this.money;
    }

    public String getMoneyType() {
        return this.moneyType;
    }

    public long getRecordTime() {
        return this.recordTime;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setGoldCost(String goldCost) {
        this.goldCost = goldCost;
    }

    public void setGoldNum(String goldNum) {
        this.goldNum = goldNum;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }
}
