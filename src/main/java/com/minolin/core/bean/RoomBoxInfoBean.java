/*
 * Describes a room's box state: the current level and status, the current value and the maximum
 * for that level, plus lists of boxes and prizes, all through plain accessors.
 */
package com.minolin.core.bean;

import java.util.List;

/**
 * Des: 宝箱值
 */
public class RoomBoxInfoBean {
    /** 当前等级 */
    private int curBoxLevel;
    private int boxStatus;
    /**
     * Both value fields are long here, while RoomBoxItemBean holds fields of the same names as
     * int.
     */
    private long curBoxValue;

    /**
     * 当前等级宝箱最大值
     */
    private long curBoxMaxValue;

    /**
     * Public constant of 6; nothing in this class compares curBoxLevel against it, so any bound on
     * the level must be enforced by callers.
     */
    public static final int maxLevel = 6;

    /**
     * Both lists start as null, so callers must check them before iterating; the setters keep the
     * reference they are given.
     */
    private List<BoxListDTO> boxList;
    private List<BoxPrizeListDTO> boxPrizeList;

    public List<BoxListDTO> getBoxList() {
        return boxList;
    }

    public List<BoxPrizeListDTO> getBoxPrizeList() {
        return boxPrizeList;
    }

    public int getBoxStatus() {
        return boxStatus;
    }

    public int getCurBoxLevel() {
        return curBoxLevel;
    }

    public long getCurBoxMaxValue() {
        return curBoxMaxValue;
    }

    public long getCurBoxValue() {
        return curBoxValue;
    }

    public void setBoxList(List<BoxListDTO> boxList) {
        this.boxList = boxList;
    }

    public void setBoxPrizeList(List<BoxPrizeListDTO> boxPrizeList) {
        this.boxPrizeList = boxPrizeList;
    }

    public void setBoxStatus(int boxStatus) {
        this.boxStatus = boxStatus;
    }

    public void setCurBoxLevel(int curBoxLevel) {
        this.curBoxLevel = curBoxLevel;
    }

    public void setCurBoxMaxValue(long curBoxMaxValue) {
        this.curBoxMaxValue = curBoxMaxValue;
    }

    public void setCurBoxValue(long curBoxValue) {
        this.curBoxValue = curBoxValue;
    }
}
