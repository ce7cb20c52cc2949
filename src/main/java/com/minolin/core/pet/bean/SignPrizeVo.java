/*
 * One entry of SignDataResult's sign list, pairing that entry's prizes with a flag for whether it
 * is signed; the flag defaults to false and the list to null.
 */
package com.minolin.core.pet.bean;

import com.minolin.core.user.bean.SignPrizeInfo;

import java.util.List;

public class SignPrizeVo {

    private List<SignPrizeInfo> prizeList;
    /**
     * 是否已签到
     */
    private boolean signStatus;

    public List<SignPrizeInfo> getPrizeList() {
        return prizeList;
    }

    public boolean isSignStatus() {
        return signStatus;
    }

    public void setPrizeList(List<SignPrizeInfo> prizeList) {
        this.prizeList = prizeList;
    }

    public void setSignStatus(boolean signStatus) {
        this.signStatus = signStatus;
    }
}
