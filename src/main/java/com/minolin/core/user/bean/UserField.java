/*
 * Describes one user field entry with an id, a status, a skip URI, a tip message, a display URL
 * and an unlock condition. The values are read and written through plain accessors, and toString
 * prints all six.
 */
package com.minolin.core.user.bean;

public class UserField {

    /**
     * The spelling "filed" is used as it stands here and in every accessor name, so renaming it
     * means changing both.
     */
    private long filedId;
    private int filedStatus;
    private String skipUri;
    private String tipMsg;

    private String displayUrl;
    /**
     * A plain int. Nothing here checks it against a fixed set of values.
     */
    private int unlockCondition;
    //0头像、1昵称、2性别、3地区、4生日、5爱好、6个签


    public String getDisplayUrl() {
        return displayUrl;
    }

    public long getFiledId() {
        return filedId;
    }

    public int getFiledStatus() {
        return filedStatus;
    }

    public String getSkipUri() {
        return skipUri;
    }

    public String getTipMsg() {
        return tipMsg;
    }

    public int getUnlockCondition() {
        return unlockCondition;
    }

    public void setDisplayUrl(String displayUrl) {
        this.displayUrl = displayUrl;
    }

    public void setFiledId(long filedId) {
        this.filedId = filedId;
    }

    public void setFiledStatus(int filedStatus) {
        this.filedStatus = filedStatus;
    }

    public void setSkipUri(String skipUri) {
        this.skipUri = skipUri;
    }

    public void setTipMsg(String tipMsg) {
        this.tipMsg = tipMsg;
    }

    public void setUnlockCondition(int unlockCondition) {
        this.unlockCondition = unlockCondition;
    }

    /**
     * Prints all six fields. filedStatus is wrapped in quotes even though it is an int, and
     * displayUrl is not quoted, so a null URL prints as displayUrl=null. For example, filedId 3
     * with filedStatus 1 appears as filedId=3, filedStatus='1'.
     */
    @Override
    public String toString() {
        return "UserField{" +
                ", filedId=" + filedId +
                ", filedStatus='" + filedStatus + '\'' +
                ", skipUri='" + skipUri + '\'' +
                ", tipMsg='" + tipMsg + '\'' +
                ", unlockCondition=" + unlockCondition +
                ", displayUrl=" + displayUrl +
                '}';
    }
}
