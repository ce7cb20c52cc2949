/*
 * Pairs a uid with a team's value, team type and added amount, all set at once by the constructor
 * and changeable later through setters.
 */
package com.minolin.core.pk.bean;

public class PKTeamValueInfo {

    private String uid;

    private long value;

    private int teamType;

    /**
     * 加分
     */
    private long addValue;


    public PKTeamValueInfo(String uid, long value, int teamType, long addValue) {
        this.uid = uid;
        this.value = value;
        this.teamType = teamType;
        this.addValue = addValue;
    }

    public long getAddValue() {
        return addValue;
    }

    public int getTeamType() {
        return teamType;
    }

    public String getUid() {
        return uid;
    }

    public long getValue() {
        return value;
    }

    public void setAddValue(long addValue) {
        this.addValue = addValue;
    }

    public void setTeamType(int teamType) {
        this.teamType = teamType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setValue(long value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Builds a brace-wrapped key=value string of all four fields, e.g. uid 7, value 120,
        // teamType 1 and addValue 20 give {uid=7, value=120, teamType=1, addValue=20}; a null uid
        // prints as null.
        return "{uid=" + uid + ", value=" + value + ", teamType=" + teamType + ", addValue=" + addValue + "}";
    }
}
