/*
 * Holds one task's id, name, gold reward and claim status, with plain accessors and no checks on
 * any value.
 */
package com.minolin.core.room.bean;

public class TaskInfo {

    private int dutyId;
    private String dutyName;
    private int goldAmount;
    /**
     * Expected to be 0, 1 or 2 per the getter's comment, but the setter accepts any int, and an
     * unset status reads as 0.
     */
    private int udStatus;

    public int getDutyId() {
        return dutyId;
    }

    public String getDutyName() {
        return dutyName;
    }

    public int getGoldAmount() {
        return goldAmount;
    }

    /**
     * 0: 不可领取
     * 1: 可领取
     * 2：已领取
     */
    public int getUdStatus() {
        return udStatus;
    }

    public void setDutyId(int dutyId) {
        this.dutyId = dutyId;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }

    public void setGoldAmount(int goldAmount) {
        this.goldAmount = goldAmount;
    }

    public void setUdStatus(int udStatus) {
        this.udStatus = udStatus;
    }
}
