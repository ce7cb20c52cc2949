/*
 * Holds a smog prop's status code, one expire value and a HashMap from long keys to long values,
 * as a mutable bean with no logic.
 */
package com.minolin.core.pk.bean;

import java.util.HashMap;

public class SmogPropInfo {

    private long smogExpireTime;
    private int smogStatus;
    private HashMap<Long, Long> smogUidExpireMap;


    public long getSmogExpireTime() {
        return smogExpireTime;
    }

    public int getSmogStatus() {
        return smogStatus;
    }

    /**
     * Returns the map itself, so changes made through it show up in this object; it is null until
     * set.
     */
    public HashMap<Long, Long> getSmogUidExpireMap() {
        return smogUidExpireMap;
    }

    public void setSmogExpireTime(long smogExpireTime) {
        this.smogExpireTime = smogExpireTime;
    }

    public void setSmogStatus(int smogStatus) {
        this.smogStatus = smogStatus;
    }

    public void setSmogUidExpireMap(HashMap<Long, Long> smogUidExpireMap) {
        this.smogUidExpireMap = smogUidExpireMap;
    }
}
