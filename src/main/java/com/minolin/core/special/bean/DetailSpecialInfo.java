/*
 * Mutable, serializable holder for one paired record: its id, the users on each side, the relation
 * type, the current level with its value, the next level with the value it needs, and a running
 * total. SpecialModel's detail and top requests deliver it through their callbacks, and
 * SpecialEvent carries it. There are only plain getters and setters, so nothing keeps the level
 * fields consistent with each other or with the total.
 */
package com.minolin.core.special.bean;

import com.minolin.core.user.bean.SimpleUserInfo;

import java.io.Serializable;

/**
 * Java serialization of an instance also serializes both SimpleUserInfo fields, so a non-null
 * value of a type that is not serializable makes writing throw at run time.
 */
public class DetailSpecialInfo implements Serializable {

    private long cpId;
    private int curCpLevel;
    private double curLevelValue;
    private SimpleUserInfo leftUser;
    private int nextCpLevel;
    private double nextLevelNeedValue;
    private int relationType;
    private SimpleUserInfo rightUser;
    private double totalCpValue;

    public long getCpId() {
        return cpId;
    }

    public void setCpId(long cpId) {
        this.cpId = cpId;
    }

    public int getCurCpLevel() {
        return curCpLevel;
    }

    public void setCurCpLevel(int curCpLevel) {
        this.curCpLevel = curCpLevel;
    }

    public double getCurLevelValue() {
        return curLevelValue;
    }

    public void setCurLevelValue(double curLevelValue) {
        this.curLevelValue = curLevelValue;
    }

    public SimpleUserInfo getLeftUser() {
        return leftUser;
    }

    public void setLeftUser(SimpleUserInfo leftUser) {
        this.leftUser = leftUser;
    }

    public int getNextCpLevel() {
        return nextCpLevel;
    }

    public void setNextCpLevel(int nextCpLevel) {
        this.nextCpLevel = nextCpLevel;
    }

    public double getNextLevelNeedValue() {
        return nextLevelNeedValue;
    }

    public void setNextLevelNeedValue(double nextLevelNeedValue) {
        this.nextLevelNeedValue = nextLevelNeedValue;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public SimpleUserInfo getRightUser() {
        return rightUser;
    }

    public void setRightUser(SimpleUserInfo rightUser) {
        this.rightUser = rightUser;
    }

    public double getTotalCpValue() {
        return totalCpValue;
    }

    public void setTotalCpValue(double totalCpValue) {
        this.totalCpValue = totalCpValue;
    }
}
