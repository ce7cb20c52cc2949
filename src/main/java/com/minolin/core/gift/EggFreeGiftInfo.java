/*
 * Pairs a free-draw count with a list of EggGiftInfo entries as a plain serializable bean that
 * does no checking.
 */
package com.minolin.core.gift;

import java.io.Serializable;
import java.util.List;

public class EggFreeGiftInfo implements Serializable {

    /**
     * 免费抽奖次数
     */
    private int freeDrawGiftTimes;
    /**
     * 免费奖励列表
     */
    private List<EggGiftInfo> freeDrawGiftList;

    public List<EggGiftInfo> getFreeDrawGiftList() {
        return freeDrawGiftList;
    }

    public int getFreeDrawGiftTimes() {
        return freeDrawGiftTimes;
    }

    /**
     * Keeps the caller's list reference and accepts null, so later changes to that list show
     * through, and nothing keeps the count in step with its size.
     */
    public void setFreeDrawGiftList(List<EggGiftInfo> freeDrawGiftList) {
        this.freeDrawGiftList = freeDrawGiftList;
    }

    public void setFreeDrawGiftTimes(int freeDrawGiftTimes) {
        this.freeDrawGiftTimes = freeDrawGiftTimes;
    }
}
