/*
 * Holds the state of the stroll board before a roll: coin balance, the current cell, the price of
 * one roll and the cells that win.
 */
package com.minolin.core.pet.bean;

import java.util.List;

public class PetStrollData {
    private long coinBalance;//宠物币余额
    /**
     * Uses the same zero-based numbering as winStrollIndex, so the two can be compared directly.
     */
    private int curStrollIndex;//当前处于第几格
    private long strollPrice;//当前骰子价格
    /**
     * Indices start at 0, so [1,2,4] marks the second, third and fifth cells.
     */
    private List<Integer> winStrollIndex;//中奖位置（index，从0开始），例：[1,2,4]

    public long getCoinBalance() {
        return coinBalance;
    }

    public int getCurStrollIndex() {
        return curStrollIndex;
    }

    public long getStrollPrice() {
        return strollPrice;
    }

    public List<Integer> getWinStrollIndex() {
        return winStrollIndex;
    }

    public void setCoinBalance(long coinBalance) {
        this.coinBalance = coinBalance;
    }

    public void setCurStrollIndex(int curStrollIndex) {
        this.curStrollIndex = curStrollIndex;
    }

    public void setStrollPrice(long strollPrice) {
        this.strollPrice = strollPrice;
    }

    public void setWinStrollIndex(List<Integer> winStrollIndex) {
        this.winStrollIndex = winStrollIndex;
    }
}
