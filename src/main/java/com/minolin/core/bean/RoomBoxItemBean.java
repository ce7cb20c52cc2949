/*
 * Describes a single box: whether it is open, its current and maximum values, and lists of prizes
 * and rank entries, all through plain accessors.
 */
package com.minolin.core.bean;

import java.util.List;

/**
 * Des: 宝箱值
 */
public class RoomBoxItemBean {

    private boolean openFlag;
    /**
     * Held as int, unlike the long fields of the same names in RoomBoxInfoBean, so copying from
     * there needs a narrowing cast that changes values above Integer.MAX_VALUE.
     */
    private int curBoxValue;

    /**
     * 当前等级宝箱最大值
     */
    private int curBoxMaxValue;

    /**
     * Both lists stay null until set.
     */
    private List<BoxPrizeListDTO> prizeList;

    private List<RankListDTO> rankList;

    public int getCurBoxMaxValue() {
        return curBoxMaxValue;
    }

    public int getCurBoxValue() {
        return curBoxValue;
    }

    public List<BoxPrizeListDTO> getPrizeList() {
        return prizeList;
    }

    public List<RankListDTO> getRankList() {
        return rankList;
    }

    /**
     * Uses the is prefix for the boolean, so bean tools see the property as openFlag.
     */
    public boolean isOpenFlag() {
        return openFlag;
    }

    public void setCurBoxMaxValue(int curBoxMaxValue) {
        this.curBoxMaxValue = curBoxMaxValue;
    }

    public void setCurBoxValue(int curBoxValue) {
        this.curBoxValue = curBoxValue;
    }

    public void setOpenFlag(boolean openFlag) {
        this.openFlag = openFlag;
    }

    public void setPrizeList(List<BoxPrizeListDTO> prizeList) {
        this.prizeList = prizeList;
    }

    public void setRankList(List<RankListDTO> rankList) {
        this.rankList = rankList;
    }
}
