/*
 * Holds one history record of a family as a mutable bean with plain getters and setters and no
 * checks. Each field starts at 0 or null until its setter is called. The from/fromUid and to/toUid
 * pairs are stored independently, so setting one member of a pair never updates the other.
 */
package com.minolin.core.family.bean;

public class FamilyHistoryInfo {
    private long createTime;
    private long familyId;
    private String from;
    private long fromUid;
    private long id;
    /**
     * The field and its accessors share the spelling remake. Renaming one without the others
     * breaks the getter/setter pairing.
     */
    private String remake;
    private String to;
    private long toUid;
    /**
     * type is a bare int: this class defines no constants for it and accepts any value.
     */
    private int type;

    public long getCreateTime() {
        return this.createTime;
    }

    public long getFamilyId() {
        return this.familyId;
    }

    public String getFrom() {
        return this.from;
    }

    public long getFromUid() {
        return this.fromUid;
    }

    public long getId() {
        return this.id;
    }

    public String getRemake() {
        return this.remake;
    }

    public String getTo() {
        return this.to;
    }

    public long getToUid() {
        return this.toUid;
    }

    public int getType() {
        return this.type;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFamilyId(long familyId) {
        this.familyId = familyId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRemake(String remake) {
        this.remake = remake;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setToUid(long toUid) {
        this.toUid = toUid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
