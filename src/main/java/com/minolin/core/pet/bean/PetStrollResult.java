/*
 * Carries the outcome of one roll: the coin balance left, the new cell, the dice number and the
 * prizes won.
 */
package com.minolin.core.pet.bean;

import java.util.List;

public class PetStrollResult {
    private long coinBalance;//宠物币剩余数
    /**
     * Numbered from 0, like the indices in PetStrollData.
     */
    private int curStrollIndex;//骰子掷完后的当前位置
    private int diceNum;//骰子点数
    /**
     * Null until set, so callers should check it before iterating.
     */
    private List<PetStrollPrize> prizeItemList;

    public long getCoinBalance() {
        return coinBalance;
    }

    public int getCurStrollIndex() {
        return curStrollIndex;
    }

    public int getDiceNum() {
        return diceNum;
    }

    public List<PetStrollPrize> getPrizeItemList() {
        return prizeItemList;
    }

    public void setCoinBalance(long coinBalance) {
        this.coinBalance = coinBalance;
    }

    public void setCurStrollIndex(int curStrollIndex) {
        this.curStrollIndex = curStrollIndex;
    }

    public void setDiceNum(int diceNum) {
        this.diceNum = diceNum;
    }

    public void setPrizeItemList(List<PetStrollPrize> prizeItemList) {
        this.prizeItemList = prizeItemList;
    }
}
