/*
 * Serializable snapshot of one pairing identified by cpId: current and next level, a level name,
 * progress values as doubles, the users on either side, a day count and a list of CpDesc entries.
 * Values are only stored and returned. No method derives one from another, so any agreement
 * between curLevelValue, nextLevelNeedValue and totalCpValue must come from whoever fills the
 * object.
 */
package com.minolin.core.cp.bean;

import com.minolin.core.user.bean.SimpleUserInfo;

import java.io.Serializable;
import java.util.List;

public class CpInfo implements Serializable {

    private int curCpLevel;
    private String levelName;
    private int nextCpLevel;
    /**
     * The progress values are doubles, so fractional amounts survive; compare them with a
     * tolerance rather than ==.
     */
    private double curLevelValue;
    private double nextLevelNeedValue;
    private double totalCpValue;
    private double keepCpValue;
    /**
     * Java serialization of this object throws at runtime unless SimpleUserInfo, and the list type
     * held in cpDesc, are serializable too.
     */
    private SimpleUserInfo leftUser;
    private SimpleUserInfo rightUser;
    private int days;
    /**
     * Null until set, so check before iterating.
     */
    private List<CpDesc> cpDesc;
    private long cpId;

    public List<CpDesc> getCpDesc() {
        return cpDesc;
    }

    public long getCpId() {
        return cpId;
    }

    public int getCurCpLevel() {
        return curCpLevel;
    }

    public double getCurLevelValue() {
        return curLevelValue;
    }

    public int getDays() {
        return days;
    }

    public double getKeepCpValue() {
        return keepCpValue;
    }

    public SimpleUserInfo getLeftUser() {
        return leftUser;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getNextCpLevel() {
        return nextCpLevel;
    }

    public double getNextLevelNeedValue() {
        return nextLevelNeedValue;
    }

    public SimpleUserInfo getRightUser() {
        return rightUser;
    }

    public double getTotalCpValue() {
        return totalCpValue;
    }

    public void setCpDesc(List<CpDesc> cpDesc) {
        this.cpDesc = cpDesc;
    }

    public void setCpId(long cpId) {
        this.cpId = cpId;
    }

    public void setCurCpLevel(int curCpLevel) {
        this.curCpLevel = curCpLevel;
    }

    public void setCurLevelValue(double curLevelValue) {
        this.curLevelValue = curLevelValue;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setKeepCpValue(double keepCpValue) {
        this.keepCpValue = keepCpValue;
    }

    public void setLeftUser(SimpleUserInfo leftUser) {
        this.leftUser = leftUser;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setNextCpLevel(int nextCpLevel) {
        this.nextCpLevel = nextCpLevel;
    }

    public void setNextLevelNeedValue(double nextLevelNeedValue) {
        this.nextLevelNeedValue = nextLevelNeedValue;
    }

    public void setRightUser(SimpleUserInfo rightUser) {
        this.rightUser = rightUser;
    }

    public void setTotalCpValue(double totalCpValue) {
        this.totalCpValue = totalCpValue;
    }
}
