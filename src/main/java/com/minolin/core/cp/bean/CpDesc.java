/*
 * Serializable holder for a descriptive text tied to two user ids, fromUid and toUid; both ids
 * read 0 and desc reads null until set.
 */
package com.minolin.core.cp.bean;

import java.io.Serializable;

public class CpDesc implements Serializable {
    private String desc;
    private long fromUid;
    private long toUid;

    public String getDesc() {
        return desc;
    }

    public long getFromUid() {
        return fromUid;
    }

    public long getToUid() {
        return toUid;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }

    public void setToUid(long toUid) {
        this.toUid = toUid;
    }
}
