/*
 * Holds one free-gift mission as a plain mutable bean: its id, an integer finish status, an
 * end-of-finish time, and a prize given either as a single object or as a list. Every accessor
 * reads or writes its field directly, with no checks, so nulls and any numbers pass through
 * unchanged.
 */
package com.minolin.core.freegift.bean;

import java.util.List;

public class FreeGiftMission {

    private long endFinishTime;
    private int finishStatus;
    private long missionId;
    private FreeGiftPrize prizeInfo;
    private List<FreeGiftPrize> prizeInfoList;

    public long getEndFinishTime() {
        return endFinishTime;
    }

    public int getFinishStatus() {
        return finishStatus;
    }

    public long getMissionId() {
        return missionId;
    }

    public FreeGiftPrize getPrizeInfo() {
        return prizeInfo;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes to it are seen by
     * this mission.
     */
    public List<FreeGiftPrize> getPrizeInfoList() {
        return prizeInfoList;
    }

    public void setEndFinishTime(long endFinishTime) {
        this.endFinishTime = endFinishTime;
    }

    public void setFinishStatus(int finishStatus) {
        this.finishStatus = finishStatus;
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }

    public void setPrizeInfo(FreeGiftPrize prizeInfo) {
        this.prizeInfo = prizeInfo;
    }

    public void setPrizeInfoList(List<FreeGiftPrize> prizeInfoList) {
        this.prizeInfoList = prizeInfoList;
    }
}
