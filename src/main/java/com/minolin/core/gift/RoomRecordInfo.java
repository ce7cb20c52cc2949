/*
 * Holds a page of gift records together with two totals. The totals are stored as given and not
 * summed from the records, so they can differ from the list's own values.
 */
package com.minolin.core.gift;

import java.io.Serializable;
import java.util.List;

/**
 * 收到的礼物记录
 */
public class RoomRecordInfo implements Serializable {

    private List<GiftRecordInfo> records;
    private float totalCharmNum;
    private float totalGoldNum;

    /**
     * Null until setRecords is called; callers should check before iterating.
     */
    public List<GiftRecordInfo> getRecords() {
        return records;
    }

    public float getTotalCharmNum() {
        return totalCharmNum;
    }

    public float getTotalGoldNum() {
        return totalGoldNum;
    }

    public void setRecords(List<GiftRecordInfo> records) {
        this.records = records;
    }

    public void setTotalCharmNum(float totalCharmNum) {
        this.totalCharmNum = totalCharmNum;
    }

    public void setTotalGoldNum(float totalGoldNum) {
        this.totalGoldNum = totalGoldNum;
    }
}
