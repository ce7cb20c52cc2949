/*
 * Holds the sign-in data that PetModel.getPetSignData delivers inside a ServiceResult: a list of
 * per-entry SignPrizeVo items, the consecutive-day count, the current day index and a separate
 * bonus prize list. Fields are only stored and read; nothing checks that the counts agree with the
 * list sizes, and the lists stay null until set.
 */
package com.minolin.core.pet.bean;

import com.minolin.core.user.bean.SignPrizeInfo;

import java.util.List;

public class SignDataResult {

    /**
     * 连续7天签到后的额外奖励
     */
    private List<SignPrizeInfo> continuousSevenPrize;
    /**
     * 连续签到天数
     */
    private int continuousSignDays;
    /**
     * 当前第几天
     */
    private int curDayOfWeek;
    /**
     * 签到的奖励
     */
    private List<SignPrizeVo> signList;

    public List<SignPrizeInfo> getContinuousSevenPrize() {
        return continuousSevenPrize;
    }

    public int getContinuousSignDays() {
        return continuousSignDays;
    }

    public int getCurDayOfWeek() {
        return curDayOfWeek;
    }

    public List<SignPrizeVo> getSignList() {
        return signList;
    }

    public void setContinuousSevenPrize(List<SignPrizeInfo> continuousSevenPrize) {
        this.continuousSevenPrize = continuousSevenPrize;
    }

    public void setContinuousSignDays(int continuousSignDays) {
        this.continuousSignDays = continuousSignDays;
    }

    public void setCurDayOfWeek(int curDayOfWeek) {
        this.curDayOfWeek = curDayOfWeek;
    }

    public void setSignList(List<SignPrizeVo> signList) {
        this.signList = signList;
    }
}
