/*
 * Collects gift record data: raw JSON objects, a list of maps from a string key to GiftRecordInfo
 * lists, and two float totals. Unlike the other beans here, it does not implement Serializable.
 */
package com.minolin.core.bills.bean;

import com.alibaba.fastjson.JSONObject;
import com.minolin.core.gift.GiftRecordInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecordDataEntity {
    /**
     * Both lists start empty, so the getters return a non-null list until a setter replaces it
     * with null.
     */
    private List<Map<String, List<GiftRecordInfo>>> targetRecords = new ArrayList();
    private List<JSONObject> records = new ArrayList();
    private float totalCharmNum;
    private float totalGoldNum;

    public List<JSONObject> getRecords() {
        return this.records;
    }

    public List<Map<String, List<GiftRecordInfo>>> getTargetRecords() {
        return this.targetRecords;
    }

    public float getTotalCharmNum() {
        return this.totalCharmNum;
    }

    public float getTotalGoldNum() {
        return this.totalGoldNum;
    }

    public void setRecords(List<JSONObject> records) {
        this.records = records;
    }

    public void setTargetRecords(List<Map<String, List<GiftRecordInfo>>> targetRecords) {
        this.targetRecords = targetRecords;
    }

    public void setTotalCharmNum(float totalCharmNum) {
        this.totalCharmNum = totalCharmNum;
    }

    public void setTotalGoldNum(float totalGoldNum) {
        this.totalGoldNum = totalGoldNum;
    }

    /**
     * Returns Object's default text, the class name and hash code, not the field values.
     */
    public String toString() {
        return super.toString();
    }
}
