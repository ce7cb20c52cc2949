/*
 * Carries four counts, one waiting-queue number and one total for men and likewise for women.
 * Every field is a primitive int, so the whole state travels through Java serialization.
 */
package com.minolin.core.room.bean;

import java.io.Serializable;

public class WaitQueuePersonInfo implements Serializable {

    private int manWaitQueueNum;
    private int womenWaitQueueNum;
    private int totalManNum;
    private int totalWomenNum;

    public int getManWaitQueueNum() {
        return manWaitQueueNum;
    }

    public int getTotalManNum() {
        return totalManNum;
    }

    public int getTotalWomenNum() {
        return totalWomenNum;
    }

    public int getWomenWaitQueueNum() {
        return womenWaitQueueNum;
    }

    public void setManWaitQueueNum(int manWaitQueueNum) {
        this.manWaitQueueNum = manWaitQueueNum;
    }

    public void setTotalManNum(int totalManNum) {
        this.totalManNum = totalManNum;
    }

    public void setTotalWomenNum(int totalWomenNum) {
        this.totalWomenNum = totalWomenNum;
    }


    public void setWomenWaitQueueNum(int womenWaitQueueNum) {
        this.womenWaitQueueNum = womenWaitQueueNum;
    }


    /**
     * Arguments come in the order man queue, women queue, man total, women total. Nothing checks
     * that a queue count is non-negative or stays within its total.
     */
    public WaitQueuePersonInfo(int manWaitQueueNum, int womenWaitQueueNum, int totalManNum, int totalWomenNum) {
        this.manWaitQueueNum = manWaitQueueNum;
        this.womenWaitQueueNum = womenWaitQueueNum;
        this.totalManNum = totalManNum;
        this.totalWomenNum = totalWomenNum;
    }

    /**
     * All four counts start at 0.
     */
    public WaitQueuePersonInfo() {

    }
}
